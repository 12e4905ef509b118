// Stand-in for AdMob's InterstitialAd (shrunk name i; not served here): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.InterstitialAdImpl;

public final class i {
    public final InterstitialAdImpl a = new InterstitialAdImpl();
    private b_2 adListener;

    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad; reports no fill (3) to the listener set by the time the posted report runs. */
    public void a(d_2 adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            b_2 listener = adListener;
            if (listener != null) {
                listener.a(3);
            }
        });
    }

    /** Sets the ad listener. */
    public void a(b_2 adListener) {
        this.adListener = adListener;
    }
}
