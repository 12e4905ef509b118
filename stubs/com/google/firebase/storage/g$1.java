// Replacement for the failure listener Firebase Storage's StorageReference.getBytes uses
// (the storage server can't be had here).
package com.google.firebase.storage;

import com.google.android.gms.common.internal.s;
import com.google.android.gms.f.f;
import com.google.android.gms.f.l;

/** Completes the source with the download's exception. */
public class g$1 implements f {

    private final l<byte[]> source;

    /** The reference is taken to match the caller; only the source is needed. */
    public g$1(g reference, l<byte[]> source) {
        this.source = s.a(source);
    }

    @Override
    public void a(Exception exception) {
        source.setException(exception);
    }
}
