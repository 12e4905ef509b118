// Stand-in for AdMob's ad request parcel (not served here): carries nothing.
package com.google.android.gms.internal.ads;

public final class AdRequestParcel {
}
