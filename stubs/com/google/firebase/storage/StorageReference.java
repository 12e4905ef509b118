// Replacement for Firebase Storage's StorageReference (the storage server can't be had here).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.common.internal.Preconditions;

/** Points at an object, e.g. gs://BUCKET/path. */
public class StorageReference {

    public final Uri storageUri;
    public final FirebaseStorage storage;

    public StorageReference(Uri uri, FirebaseStorage storage) {
        storageUri = Preconditions.checkNotNull(uri);
        this.storage = Preconditions.checkNotNull(storage);
    }
}
