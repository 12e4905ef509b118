// Replacement for Google Play services' TaskCompletionSource (the storage server can't be had here).
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

/** Completes its task {@link #task} once, with a result or an exception. */
public class TaskCompletionSource<T> {

    public final Task<T> task = new Task<>();

    public void setResult(T result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(Preconditions.checkNotNull(exception));
    }
}
