// Replacement for Google Play services' OnFailureListener (the storage server can't be had here).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
