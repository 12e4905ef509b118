// Stand-in for AdMob's banner AdView (shrunk name f; not served here): an empty view; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class f extends FrameLayout {
    private b_2 adListener;

    public f(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(e_2 adSize) {
    }

    public void setAdListener(b_2 adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad; reports no fill (3) to the listener set by the time the posted report runs. */
    public void a(d_2 adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            b_2 listener = adListener;
            if (listener != null) {
                listener.a(3);
            }
        });
    }
}
