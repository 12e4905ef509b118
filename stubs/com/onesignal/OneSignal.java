// Stand-in for OneSignal (not served here): init does nothing.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Empty here, unlike OneSignal, whose init starts its SDK.
     */
    public static void init(Builder builder) {
    }

    public static final class Builder {
        public boolean unsubscribeWhenNotificationsAreDisabled;
        public boolean displayOptionCarryOver;
        public OSInFocusDisplayOption displayOption;
    }

    public enum OSInFocusDisplayOption {
        None,
        InAppAlert,
        Notification
    }
}
