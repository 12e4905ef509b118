// Replacement for the success listener Firebase Storage's StorageReference.getBytes uses
// (the storage server can't be had here).
package com.google.firebase.storage;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes the source with the downloaded bytes. */
public class BytesSuccessListener implements OnSuccessListener<byte[]> {

    private final TaskCompletionSource<byte[]> source;

    /** The reference is taken to match the caller; only the source is needed. */
    public BytesSuccessListener(StorageReference reference, TaskCompletionSource<byte[]> source) {
        this.source = Preconditions.checkNotNull(source);
    }

    @Override
    public void onSuccess(byte[] bytes) {
        source.setResult(bytes);
    }
}
