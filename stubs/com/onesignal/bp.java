// Stand-in for OneSignal (shrunk name bp; not served here): init does nothing.
package com.onesignal;

import android.content.Context;

public final class bp {
    /** Starts init. */
    public static b b(Context context) {
        return new b();
    }

    /** Init. */
    public static void a(b builder) {
    }

    /** Init builder. */
    public static final class b {
        public boolean g;
        public boolean i;
        /** In-focus display option. */
        public m j;
    }

    /** In-focus display option. */
    public enum m {
        /** None. */
        a,
        /** In-app alert. */
        b,
        /** Notification. */
        c
    }
}
