// Replacement for Google Play services' Preconditions (the storage server can't be had here).
package com.google.android.gms.common.internal;

public final class s {

    private s() {
    }

    /** Returns the reference, or throws NullPointerException when it is null. */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Throws IllegalStateException when the state is false. */
    public static void a(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
