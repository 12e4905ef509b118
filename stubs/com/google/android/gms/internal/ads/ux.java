// Stand-in for AdMob's internal logger (shrunk name ux; not served here).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class ux {
    public static void c(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
