/*
 * Keeps one shared ad coordinator for AdMob, Facebook Audience Network, Unity Ads and StartApp,
 * with unit ids and shared flags read from the Const singleton. Interstitials are picked at random
 * among the networks. Every successful show starts a 40-second cooldown that blocks
 * showInterstitial. Banners and native ads pick AdMob or Facebook at random and, on failure, fall
 * back once to the other network. A boolean argument stops the fallback from bouncing back. Native
 * ads are fetched ahead of time into the unifiedNativeAd and fbNativeAd fields, then inflated into
 * a caller's FrameLayout.
 */
package com.valneria.feelings;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.AdLogger;
import com.google.android.gms.internal.ads.AdRequestParcel;
import com.google.android.gms.internal.ads.AdRequestParcelFactory;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

final public class AdManager {
    public static AdManager instance = null;
    Const config = Const.getInstance();
    // manager
    public Timer adTimer;
    /**
     * Gate read only by showInterstitial: false from any show until the 40-second cooldown
     * finishes.
     */
    boolean canShow = true;
    CountDownTimer cooldownTimer = null;
    /**
     * Cancels any running cooldown first, so at most one timer can reset canShow. Each new show
     * therefore restarts the full 40 seconds instead of ending at an older deadline.
     * CountDownTimer posts onFinish through a Handler on the thread that built it, so this should
     * be called from a thread with a Looper.
     */
    private void startCooldown() {
        try {
            if (cooldownTimer != null) {
                cooldownTimer.cancel();
                cooldownTimer = null;
            }
        } catch (Exception e) { e.printStackTrace(); }
        canShow = false;
        // 40000 ms total with 1000 ms ticks; the ticks do nothing and only onFinish matters.
        cooldownTimer = new CountDownTimer(40000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                canShow = true;
            }
        };
        cooldownTimer.start();
    }

    // admob interstitial
    com.google.android.gms.ads.InterstitialAd adMobInterstitial = null;
    /**
     * An empty unit id disables AdMob interstitials and leaves the existing field untouched. Each
     * call replaces adMobInterstitial with a new object and request. The overridden onAdClosed() calls this
     * method again with the same context.
     */
    public void loadAdMobInterstitial(final Context context) {
        try {
            String interstitialId = config.interstitialAdUnitId;
            if (interstitialId.equals("")) { return; }
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            adMobInterstitial.setAdUnitId(interstitialId);
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitial.loadAd(adRequest);
            // Reloading on close means a fresh ad is being fetched as soon as the shown one is
            // dismissed. The listener is attached after loadAd, so load callbacks other than close
            // are not handled here.
            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadAdMobInterstitial(context);
                }
            });
        } catch (Exception e) { e.printStackTrace(); }
    }

    // fb interstitial
    InterstitialAd fbInterstitial = null;
    /**
     * Empty placement leaves fbInterstitial as it was. Otherwise it is replaced by a new ad and a
     * new request. Every listener callback is empty, so nothing here reloads after dismissal or
     * error.
     */
    public void loadFbInterstitial(Context context) {
        try {
            String placementId = config.fbInterstitialPlacement;
            if (placementId.equals("")) { return; }
            fbInterstitial = new InterstitialAd(context, placementId);
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            fbInterstitial.setAdListener(adListener);
            fbInterstitial.loadAd();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Half the time nothing is shown (nextInt(2) returns 0). With needInter true the rest goes to
     * showRandomInterstitial. Otherwise idx1 of 0 or 1 (2 in 3) tries Facebook first, and 2 (1 in
     * 3) uses the random AdMob/video path. Example with needInter false: the chance of reaching
     * the Facebook branch is 1/2 × 2/3 = 1/3.
     */
    public void showInterstitial(final Activity activity, boolean needInter) {
        if (!canShow) { return; }
        int idx = new Random().nextInt(2);
        if (idx == 1) {
            if (needInter) {
                showRandomInterstitial(activity);
            }
            else {
                int idx1 = new Random().nextInt(3);
                if (idx1 <= 1) {
                    // try the Facebook interstitial first
                    try {
                        if (!tryShowFbInterstitial(activity)) {
                            // If Facebook had nothing ready, AdMob is tried 2 times in 3. When it
                            // fails or is skipped, the video/StartApp path always shows something.
                            if (new Random().nextInt(3) > 0) {
                                if (tryShowAdMobInterstitial(activity)) { return; }
                            }
                            showVideoOrStartAppAd(activity);
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                } else {
                    showRandomInterstitial(activity);
                }
            }
        }
    }

    private void showRandomInterstitial(final Activity activity) {
        try {
            // nextInt(3) > 0 gives AdMob a 2-in-3 chance. If AdMob is skipped or not loaded,
            // showVideoOrStartAppAd runs instead.
            if (new Random().nextInt(3) > 0) {
                if (tryShowAdMobInterstitial(activity)) { return; }
            }
            showVideoOrStartAppAd(activity);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Returns true only when an already loaded AdMob ad was shown. Any other case, including an
     * exception, starts a new load for the next call. That load replaces adMobInterstitial, so a
     * request still in progress is dropped. This method does not look at canShow itself.
     */
    private boolean tryShowAdMobInterstitial(final Activity activity) {
        if (config.interstitialAdUnitId.equals("")) { return false; }
        boolean shown = false;
        try {
            // Goes through the interstitial's impl field for isLoaded and show rather than the
            // wrapper methods.
            if (adMobInterstitial != null && adMobInterstitial.impl.isLoaded()) {
                adMobInterstitial.impl.show();
                shown = true;
                startCooldown();
            } else {
                loadAdMobInterstitial(activity);
            }
        } catch (Exception e) {
            loadAdMobInterstitial(activity);
            e.printStackTrace();
        }
        return shown;
    }

    private boolean tryShowFbInterstitial(final Activity activity) {
        if (config.fbInterstitialPlacement.equals("")) { return false; }
        boolean shown = false;
        try {
            // A Facebook ad must be both loaded and not invalidated to be shown.
            if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                fbInterstitial.show();
                shown = true;
                startCooldown();
            }
        } catch (Exception e) { e.printStackTrace(); }

        // After a short delay, also try the AdMob interstitial
        new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                 tryShowAdMobInterstitial(activity);
            }
        }.start();
        return shown;
    }

    /**
     * Half the time Unity's "video" placement is used if it is ready, otherwise StartApp. The
     * other half goes straight to StartApp, so StartApp is chosen at least 50% of the time. Each
     * branch starts the cooldown right after asking for the ad.
     */
    private void showVideoOrStartAppAd(final Activity activity) {
        try {
            if (new Random().nextInt(2) == 0) {
                if (com.unity3d.ads.UnityAds.isReady("video")) {
                    com.unity3d.ads.UnityAds.show(activity, "video");
                    startCooldown();
                } else {
                    StartAppAd.showAd(activity);
                    startCooldown();
                }
            } else {
                StartAppAd.showAd(activity);
                startCooldown();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Passes true so whichever network is picked first may fall back once to the other.
     */
    public void showBanner(final Context context, final FrameLayout layout) {
        boolean bValue = new Random().nextBoolean();
        if (bValue) {
            loadAdMobBanner(context, layout, true);
        } else {
            loadFbBanner(context, layout, true);
        }
    }

    /**
     * isAdMob here means "fallback allowed". The Facebook banner loaded on failure gets false and
     * will not call back into this method. An empty unit id returns before clearing the layout, so
     * any existing banner stays.
     */
    public void loadAdMobBanner(final Context context, final FrameLayout layout, final boolean isAdMob) {
        String bannerAdUnitId = config.bannerAdUnitId;
        if (bannerAdUnitId.equals("")) {
            return;
        }
        // Clearing first keeps only one banner in the container, including when this runs as a
        // fallback after a Facebook banner.
        layout.removeAllViews();
        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdUnitId(bannerAdUnitId);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        // Centers the banner horizontally and pins it to the bottom of the FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layout.addView(adView, layoutParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener is set after loadAd is called. This relies on the failure callback arriving
        // asynchronously, after registration.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                super.onAdFailedToLoad(errorCode);
                if (isAdMob) {
                    loadFbBanner(context, layout, false);
                }

            }
        });
    }

    /**
     * Mirror of loadAdMobBanner, using a fixed 50dp-high Facebook banner. isFb true allows one
     * fallback to AdMob with false, which stops further bouncing. Unlike the AdMob version, the
     * listener is attached before loadAd.
     */
    public void loadFbBanner(final Context context, final FrameLayout layout, final boolean isFb) {
        String placementId = config.fbBannerPlacement;
        if (placementId.equals("")) { return; }
        layout.removeAllViews();
        AdView adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layout.addView(adView, layoutParams);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (isFb) {
                    loadAdMobBanner(context, layout, false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * Most recently loaded AdMob native ad, filled asynchronously by loadUnifiedNativeAd. It stays
     * null until the first load succeeds.
     */
    UnifiedNativeAd unifiedNativeAd;
    NativeAd fbNativeAd;

    public AdManager() {

    }

    /**
     * Lazily creates the shared instance without synchronization, so it relies on callers using
     * one thread. The public constructor can still create separate instances with their own timers
     * and cached ads.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * type 0 selects the dialog layouts and any other value selects the small layouts. Each
     * network's first attempt is allowed to fall back once to the other network.
     */
    public void showNativeAd(final Context context, final FrameLayout layout, final int type) {
        boolean bValue = new Random().nextBoolean();
        if (bValue) {
            if (type == 0) {
                populateUnifiedNativeAd(context, layout, R.layout.google_download_dialog, true);
            } else {
                populateUnifiedNativeAd(context, layout, R.layout.google_download_small, true);
            }
        } else {
            if (type == 0) {
                loadFbNativeAd(context, layout, R.layout.fb_download_dialog, true);
            } else {
                loadFbNativeAd(context, layout, R.layout.fb_download_small, true);
            }
        }
    }

    /**
     * Reads its ad unit id from config.rewardedAdUnitId and returns early when it is empty. Loaded
     * ads are only cached. Nothing is shown until populateUnifiedNativeAd runs.
     */
    public void loadUnifiedNativeAd(final Context context) {
        String admobNativeId = config.rewardedAdUnitId;
        if (admobNativeId.equals("")) { return; }
        AdLoader.Builder builder = new AdLoader.Builder(context, admobNativeId);
        // OnLoadedListener implementation.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    // Each loaded ad overwrites the field, so when several arrive only the last
                    // one is kept. dataLoaded is raised on every arrival.
                    unifiedNativeAd = ad;
                    config.dataLoaded = true;
                }
            }
        );

        // Native video ads are requested to start muted.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.startMuted = true;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder, (byte) 0);
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();

        adOptionsBuilder.videoOptions = videoOptions;

        builder.withNativeAdOptions(adOptionsBuilder.build());

        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener()).build();
        AdRequestParcel requestParcel = new AdRequest.Builder().build().requestParcel;
        try {
            // request up to three ads
            adLoader.loader.loadAds(AdRequestParcelFactory.create(adLoader.context, requestParcel), 3);
        } catch (RemoteException e) {
            AdLogger.error("Failed to load ads.", e);
        }
    }

    /**
     * Reuses the cached unifiedNativeAd and does not fetch a new one. The layout is cleared first,
     * so with no cached ad and isAdMob false the container is left empty. The fallback to Facebook
     * always uses fb_download_dialog, whatever layout_id was requested. Any exception is caught
     * below, including a ClassCastException when the inflated root is not a UnifiedNativeAdView.
     */
    public void populateUnifiedNativeAd(final Context context, final FrameLayout layout, final int layout_id, final boolean isAdMob) {
        try {
            layout.removeAllViews();
            if (unifiedNativeAd != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(layout_id, null);
                // Find the ad asset views.
                ImageView iconView = adView.findViewById(R.id.ad_icon);
                TextView headlineView = adView.findViewById(R.id.ad_headline);
                TextView bodyView = adView.findViewById(R.id.ad_body);
                AppCompatRatingBar ratingBar = adView.findViewById(R.id.ad_stars);
                TextView priceView = adView.findViewById(R.id.ad_price);
                TextView advertiserView = adView.findViewById(R.id.ad_advertiser);
                TextView storeView = adView.findViewById(R.id.ad_store);
                Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
                MediaView mediaView = adView.findViewById(R.id.ad_media);
                headlineView.setTypeface(config.typeface);
                bodyView.setTypeface(config.typeface);
                priceView.setTypeface(config.typeface);
                callToActionView.setTypeface(config.typeface);
                advertiserView.setTypeface(config.typeface);
                storeView.setTypeface(config.typeface);
                // The ad view is attached to the container before its asset views are registered
                // and filled.
                layout.addView(adView);
                adView.setMediaView(mediaView);
                adView.setHeadlineView(headlineView);
                adView.setBodyView(bodyView);
                adView.setCallToActionView(callToActionView);
                adView.setIconView(iconView);
                adView.setPriceView(priceView);
                adView.setStarRatingView(ratingBar);
                adView.setAdvertiserView(advertiserView);
                adView.setStoreView(storeView);
                mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
                headlineView.setText(unifiedNativeAd.getHeadline());
                bodyView.setText(unifiedNativeAd.getBody());
                callToActionView.setText(unifiedNativeAd.getCallToAction());
                // Show the icon if there is one
                try {
                    if (unifiedNativeAd.getIcon().getDrawable() != null) {
                        iconView.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    }
                } catch (Exception e) { e.printStackTrace(); }
                // Optional assets are checked for null before to populate the views.
                if (unifiedNativeAd.getPrice() == null) {
                    priceView.setVisibility(View.GONE);
                } else {
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText(unifiedNativeAd.getPrice());
                }
                if (unifiedNativeAd.getStarRating() == null) {
                    ratingBar.setVisibility(View.GONE);
                } else {
                    ratingBar.setRating(unifiedNativeAd.getStarRating().floatValue());
                    ratingBar.setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getAdvertiser() == null) {
                    advertiserView.setVisibility(View.GONE);
                } else {
                    advertiserView.setText(unifiedNativeAd.getAdvertiser() + "");
                    advertiserView.setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getStore() == null) {
                    storeView.setVisibility(View.GONE);
                } else {
                    storeView.setText(unifiedNativeAd.getStore() + "");
                    storeView.setVisibility(View.VISIBLE);
                }
                // Bind the ad to its view.
                adView.setNativeAd(unifiedNativeAd);
                // Video controller of the ad.
                VideoController vc = unifiedNativeAd.getVideoController();
                // Register video lifecycle callbacks when the ad has video content.
                if (vc.hasVideoContent()) {
                    vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoEnd() {
                                super.onVideoEnd();
                            }
                        }
                    );
                }
            } else {
                if (isAdMob) {
                    loadFbNativeAd(context, layout, R.layout.fb_download_dialog, false);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * A cached, loaded Facebook ad is shown at once. A null field creates the ad and starts the
     * request. A non-null field that is not loaded only gets a new listener, so only the latest
     * caller's layout receives the ad. In that case this method issues no new request.
     */
    private void loadFbNativeAd(final Context context, final FrameLayout layout, final int layout_id, final boolean isFb) {
        try {
            if (fbNativeAd != null && fbNativeAd.isAdLoaded()) {
                populateFbNativeAd(context, layout, layout_id);
                return;
            }
        } catch (Exception e) { e.printStackTrace(); }

        if (fbNativeAd == null) {
            String placementId = config.fbRewardPlacement;
            if (placementId.equals("")) { return; }
            fbNativeAd = new NativeAd(context, placementId);
            fbNativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        }
        // Set after loadAd, relying on asynchronous delivery. On error, isFb true allows one
        // fallback to the AdMob dialog layout, which is passed false so it will not come back
        // here.
        fbNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                if (isFb) {
                    populateUnifiedNativeAd(context, layout, R.layout.google_download_dialog, false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Marks config.loading and starts the media download before rendering into the
                // layout this call was given.
                config.loading = true;
                fbNativeAd.downloadMedia();
                populateFbNativeAd(context, layout, layout_id);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Does nothing unless fbNativeAd exists and is loaded. The inflated layout must provide every
     * id looked up below. AdOptionsView is built against the nativeAdLayout view and placed in
     * ad_choices_container.
     */
    public void populateFbNativeAd(final Context context, final FrameLayout layout, final int layout_id) {
        try {
            if (fbNativeAd != null && fbNativeAd.isAdLoaded()) {
                layout.removeAllViews();
                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(context);
                View adView = inflater.inflate(layout_id, null);
                layout.addView(adView);

                // Create native UI using the ad metadata.
                NativeAdLayout nativeAdLayout = adView.findViewById(R.id.nativeAdLayout);
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, fbNativeAd, nativeAdLayout);
                adChoicesContainer.addView(adOptionsView);
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setTypeface(config.typeface);
                nativeAdSocialContext.setTypeface(config.typeface);
                nativeAdBody.setTypeface(config.typeface);
                sponsoredLabel.setTypeface(config.typeface);
                nativeAdCallToAction.setTypeface(config.typeface);

                // Set the Text.
                nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
                nativeAdBody.setText(fbNativeAd.getAdBodyText());
                nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
                sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Register the icon, title and CTA button to listen for clicks.
                fbNativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
