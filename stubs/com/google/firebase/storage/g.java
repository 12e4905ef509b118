// Replacement for Firebase Storage's StorageReference (the storage server can't be had here).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.common.internal.s;

/**
 * Points at an object, e.g. gs://BUCKET/path. Has no inner or anonymous classes: g$1, g$2 and
 * g$3 are top-level classes of their own.
 */
public class g {

    public final Uri a;
    public final d b;

    public g(Uri uri, d storage) {
        a = s.a(uri);
        b = s.a(storage);
    }
}
