// Replacement for Google Play services' Task (the storage server can't be had here).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives later. Listeners get it on the main looper, whether they were added
 * before or after completion. Completed through its {@link TaskCompletionSource}.
 */
public class Task<T> {

    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /**
     * Unlike the library's abstract Task, this one is concrete, is completed only through its
     * source, and offers just the two listener methods, with no getResult, isComplete,
     * isSuccessful or continuation methods.
     */
    Task() {
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (exception == null) {
            post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            post(() -> listener.onFailure(exception));
        }
        return this;
    }

    void setResult(T value) {
        List<OnSuccessListener<T>> listeners;
        synchronized (this) {
            markComplete();
            result = value;
            listeners = new ArrayList<>(successListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (OnSuccessListener<T> listener : listeners) {
            post(() -> listener.onSuccess(value));
        }
    }

    void setException(Exception error) {
        List<OnFailureListener> listeners;
        synchronized (this) {
            markComplete();
            exception = error;
            listeners = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (OnFailureListener listener : listeners) {
            post(() -> listener.onFailure(error));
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
