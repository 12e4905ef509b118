/*
 * TimerTask that, whenever its Timer runs it, requests AdMob native ads through the given
 * AdManager using the stored context.
 */
package com.valneria.feelings;

import android.content.Context;

import java.util.TimerTask;

final class UnifiedNativeLoadTask extends TimerTask {
    final AdManager adManager;
    final Context context;

    UnifiedNativeLoadTask(AdManager adManager, Context context) {
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public void run() {
        adManager.loadUnifiedNativeAd(context);
    }
}
