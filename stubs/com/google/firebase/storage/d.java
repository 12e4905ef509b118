// Replacement for FirebaseStorage (the storage server can't be had here).
package com.google.firebase.storage;

/** The shared storage instance; the server it reads from is set by {@link ab}. */
public class d {

    private static final d INSTANCE = new d();

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }
}
