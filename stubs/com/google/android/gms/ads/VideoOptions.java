// Stand-in for AdMob's VideoOptions (not served here).
package com.google.android.gms.ads;

public final class VideoOptions {
    public VideoOptions(Builder builder, byte unused) {
    }

    public static final class Builder {
        public boolean startMuted;
    }
}
