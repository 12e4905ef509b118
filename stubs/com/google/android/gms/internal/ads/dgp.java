// Stand-in for AdMob's load request factory (shrunk name dgp; not served here): the request is the parcel itself.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class dgp {
    public static djj a(Context context, djj requestParcel) {
        return requestParcel;
    }
}
