// Stand-in for Unity Ads' UnityAds (shrunk name b_2; not served here): nothing is ever ready.
package com.unity3d.ads;

import android.app.Activity;

public final class b_2 {
    /** Is the placement ready. */
    public static boolean a(String placementId) {
        return false;
    }

    /** Shows the placement. */
    public static void a(Activity activity, String placementId) {
    }
}
