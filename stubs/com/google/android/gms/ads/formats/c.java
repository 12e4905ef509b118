// Stand-in for AdMob's NativeAdOptions (shrunk name c; not served here).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.l;

public final class c {
    private c() {
    }

    /** Builder. */
    public static final class a {
        /** Video options. */
        public l e;

        public c a() {
            return new c();
        }
    }
}
