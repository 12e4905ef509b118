// Stand-in for Facebook Audience Network's NativeAdBase (not served here).
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        ALL
    }
}
