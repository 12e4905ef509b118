// Stand-in for AdMob's internal interstitial ad (not served here): never loaded, so showing does nothing.
package com.google.android.gms.internal.ads;

public final class InterstitialAdImpl {
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
