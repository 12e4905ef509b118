// Stand-in for AdMob's AdLoader (shrunk name c_2; not served here): its loader only reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.c;
import com.google.android.gms.ads.formats.j;
import com.google.android.gms.internal.ads.AdLoaderImpl;

public final class c_2 {
    /** Context. */
    public final Context a;
    /** The loader. */
    public final AdLoaderImpl b;

    private c_2(Context context, AdLoaderImpl loader) {
        this.a = context;
        this.b = loader;
    }

    /** Builder. */
    public static final class a {
        private final Context context;
        private b_2 adListener;

        public a(Context context, String adUnitId) {
            this.context = context;
        }

        /** Sets the on-loaded listener; never called, as no ad ever loads. */
        public a a(j.b onLoadedListener) {
            return this;
        }

        /** Sets the native ad options. */
        public a a(c nativeAdOptions) {
            return this;
        }

        /** Sets the ad listener. */
        public a a(b_2 adListener) {
            this.adListener = adListener;
            return this;
        }

        /** Builds the AdLoader. */
        public c_2 a() {
            return new c_2(context, new AdLoaderImpl(adListener));
        }
    }
}
