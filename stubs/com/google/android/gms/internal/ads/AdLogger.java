// Stand-in for AdMob's internal logger (not served here).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class AdLogger {
    public static void error(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
