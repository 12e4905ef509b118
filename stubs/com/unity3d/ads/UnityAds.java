// Stand-in for Unity Ads' UnityAds (not served here): nothing is ever ready.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
