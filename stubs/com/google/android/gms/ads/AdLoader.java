// Stand-in for AdMob's AdLoader (not served here): its loader only reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.internal.ads.AdLoaderImpl;

public final class AdLoader {
    public final Context context;
    public final AdLoaderImpl loader;

    private AdLoader(Context context, AdLoaderImpl loader) {
        this.context = context;
        this.loader = loader;
    }

    public static final class Builder {
        private final Context context;
        private AdListener adListener;

        /**
         * The ad unit is ignored here, while AdMob's loader requests ads for that unit.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        /** Never called back, as no ad ever loads. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoadedListener) {
            return this;
        }

        /**
         * The options are dropped, while AdMob applies them to native ad loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(context, new AdLoaderImpl(adListener));
        }
    }
}
