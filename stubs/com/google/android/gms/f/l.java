// Replacement for Google Play services' TaskCompletionSource (the storage server can't be had here).
package com.google.android.gms.f;

import com.google.android.gms.common.internal.s;

/** Completes its task {@link #a} once, with a result or an exception. */
public class l<T> {

    public final k<T> a = new k<>();

    public void setResult(T result) {
        a.setResult(result);
    }

    public void setException(Exception exception) {
        a.setException(s.a(exception));
    }
}
