// Stand-in for AdMob's AdRequest (shrunk name d_2; not served here).
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.djj;

public final class d_2 {
    /** The request parcel. */
    public final djj a;

    private d_2(djj requestParcel) {
        this.a = requestParcel;
    }

    /** Builder. */
    public static final class a {
        public d_2 a() {
            return new d_2(new djj());
        }
    }
}
