// Stand-in for AdMob's AdSize (shrunk name e_2; not served here).
package com.google.android.gms.ads;

public final class e_2 {
    /** The standard banner size. */
    public static final e_2 g = new e_2();

    private e_2() {
    }
}
