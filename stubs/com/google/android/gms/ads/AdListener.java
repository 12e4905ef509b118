// Stand-in for AdMob's AdListener (not served here): every callback does nothing.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    /** 3 = no fill. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
