// Stand-in for AdMob's NativeAdOptions (not served here).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public VideoOptions videoOptions;

        public NativeAdOptions build() {
            // Drops videoOptions, while AdMob's built options keep them.
            return new NativeAdOptions();
        }
    }
}
