// Replacement for the success listener Firebase Storage's StorageReference.getBytes uses
// (the storage server can't be had here).
package com.google.firebase.storage;

import com.google.android.gms.common.internal.s;
import com.google.android.gms.f.l;

/** Completes the source with the downloaded bytes. */
public class g$2 implements com.google.android.gms.f.g<byte[]> {

    private final l<byte[]> source;

    /** The reference is taken to match the caller; only the source is needed. */
    public g$2(g reference, l<byte[]> source) {
        this.source = s.a(source);
    }

    @Override
    public void a(byte[] bytes) {
        source.setResult(bytes);
    }
}
