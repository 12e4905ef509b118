// Replacement for Google Play services' OnSuccessListener (the storage server can't be had here).
package com.google.android.gms.f;

public interface g<T> {
    void a(T result);
}
