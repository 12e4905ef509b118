// Stand-in for AdMob's AdRequest (not served here).
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.AdRequestParcel;

public final class AdRequest {
    public final AdRequestParcel requestParcel;

    private AdRequest(AdRequestParcel requestParcel) {
        this.requestParcel = requestParcel;
    }

    public static final class Builder {
        /**
         * Unlike AdMob's builder, this takes no options.
         */
        public AdRequest build() {
            return new AdRequest(new AdRequestParcel());
        }
    }
}
