// Stand-in for AdMob's internal native ad loader (not served here): every load reports no fill.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.b_2;

public final class AdLoaderImpl {
    private final b_2 adListener;

    public AdLoaderImpl(b_2 adListener) {
        this.adListener = adListener;
    }

    /** Loads up to count ads; reports no fill (3) to the listener after the call has returned. */
    public void a(djj request, int count) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.a(3);
            }
        });
    }
}
