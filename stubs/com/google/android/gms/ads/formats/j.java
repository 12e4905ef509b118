// Stand-in for AdMob's UnifiedNativeAd (shrunk name j; not served here): no instance is ever created.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.k;

public abstract class j {
    /** Headline. */
    public abstract String a();

    /** Body. */
    public abstract String c();

    /** Icon. */
    public abstract Image d();

    /** Call to action. */
    public abstract String e();

    /** Advertiser. */
    public abstract String f();

    /** Star rating. */
    public abstract Double g();

    /** Store. */
    public abstract String h();

    /** Price. */
    public abstract String i();

    /** Video controller. */
    public abstract k j();

    /** Media content. */
    public abstract MediaContent k();

    /** On-loaded listener. */
    public interface b {
        void a(j ad);
    }

    /** An image asset. */
    public abstract static class Image {
        /** The drawable. */
        public abstract Drawable a();
    }

    /** The main image or video. */
    public interface MediaContent {
    }
}
