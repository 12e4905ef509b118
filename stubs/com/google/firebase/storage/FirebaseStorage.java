// Replacement for FirebaseStorage (the storage server can't be had here).
package com.google.firebase.storage;

/** The shared storage instance; the server it reads from is set by {@link StreamDownloadTask}. */
public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }
}
