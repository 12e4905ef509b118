// Stand-in for AdMob's internal native ad loader (not served here): every load reports no fill.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;

public final class AdLoaderImpl {
    private final AdListener adListener;

    public AdLoaderImpl(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads up to count ads; reports no fill (3) to the listener after the call has returned. */
    public void loadAds(AdRequestParcel request, int count) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(3);
            }
        });
    }
}
