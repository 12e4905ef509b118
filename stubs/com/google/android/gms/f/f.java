// Replacement for Google Play services' OnFailureListener (the storage server can't be had here).
package com.google.android.gms.f;

public interface f {
    void a(Exception exception);
}
