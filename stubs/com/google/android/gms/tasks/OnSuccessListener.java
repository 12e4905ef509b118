// Replacement for Google Play services' OnSuccessListener (the storage server can't be had here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
