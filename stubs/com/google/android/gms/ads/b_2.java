// Stand-in for AdMob's AdListener (shrunk name b_2; not served here): every callback does nothing.
package com.google.android.gms.ads;

public class b_2 {
    /** Ad closed. */
    public void a() {
    }

    /** Ad failed to load (3 = no fill). */
    public void a(int errorCode) {
    }
}
