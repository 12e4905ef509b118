// Stand-in for AdMob's internal interstitial ad (not served here): never loaded, so showing does nothing.
package com.google.android.gms.internal.ads;

public final class InterstitialAdImpl {
    /** Is loaded. */
    public boolean a() {
        return false;
    }

    /** Show. */
    public void c() {
    }
}
