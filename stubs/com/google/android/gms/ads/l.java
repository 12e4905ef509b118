// Stand-in for AdMob's VideoOptions (shrunk name l; not served here).
package com.google.android.gms.ads;

public final class l {
    public l(a builder, byte unused) {
    }

    /** Builder. */
    public static final class a {
        /** Start muted. */
        public boolean a;
    }
}
