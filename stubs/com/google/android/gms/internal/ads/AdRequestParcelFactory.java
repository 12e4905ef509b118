// Stand-in for AdMob's load request factory (not served here): the request is the parcel itself.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class AdRequestParcelFactory {
    public static AdRequestParcel create(Context context, AdRequestParcel requestParcel) {
        return requestParcel;
    }
}
