// Replacement for Google Play services' Task (the storage server can't be had here).
package com.google.android.gms.f;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives later. Listeners get it on the main looper, whether they were added
 * before or after completion. Completed through its {@link l}.
 */
public class k<T> {

    private final List<g<T>> successListeners = new ArrayList<>();
    private final List<f> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    k() {
    }

    /** Adds a success listener and returns this task. */
    public k<T> a(g<T> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (exception == null) {
            post(() -> listener.a(result));
        }
        return this;
    }

    /** Adds a failure listener and returns this task. */
    public k<T> a(f listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            post(() -> listener.a(exception));
        }
        return this;
    }

    void setResult(T value) {
        List<g<T>> listeners;
        synchronized (this) {
            markComplete();
            result = value;
            listeners = new ArrayList<>(successListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (g<T> listener : listeners) {
            post(() -> listener.a(value));
        }
    }

    void setException(Exception error) {
        List<f> listeners;
        synchronized (this) {
            markComplete();
            exception = error;
            listeners = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (f listener : listeners) {
            post(() -> listener.a(error));
        }
    }

    private void markComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
