/*
 * Facebook native-ad listener that, once an ad loads, flags config.loading and starts the media
 * download through its AdManager; its other callbacks do nothing.
 */
package com.valneria.feelings;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

final class NativeAdLoadListener implements NativeAdListener {
    final AdManager adManager;

    NativeAdLoadListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        adManager.config.loading = true;
        // Acts on the manager's current fbNativeAd field, not on the ad argument.
        adManager.fbNativeAd.downloadMedia();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
