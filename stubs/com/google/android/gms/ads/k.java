// Stand-in for AdMob's VideoController (shrunk name k; not served here): there is never a video.
package com.google.android.gms.ads;

public final class k {
    /** Has video content. */
    public boolean b() {
        return false;
    }

    /** Sets the video lifecycle callbacks. */
    public void a(a callbacks) {
    }

    /** Video lifecycle callbacks. */
    public abstract static class a {
        /** Video ended. */
        public void a() {
        }
    }
}
