// Replacement for Google Play services' Preconditions (the storage server can't be had here).
package com.google.android.gms.common.internal;

public final class Preconditions {

    private Preconditions() {
    }

    /** Returns the reference, or throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Throws IllegalStateException when the state is false. */
    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
