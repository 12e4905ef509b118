// Replacement for the failure listener Firebase Storage's StorageReference.getBytes uses
// (the storage server can't be had here).
package com.google.firebase.storage;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes the source with the download's exception. */
public class BytesFailureListener implements OnFailureListener {

    private final TaskCompletionSource<byte[]> source;

    /** The reference is taken to match the caller; only the source is needed. */
    public BytesFailureListener(StorageReference reference, TaskCompletionSource<byte[]> source) {
        this.source = Preconditions.checkNotNull(source);
    }

    @Override
    public void onFailure(Exception exception) {
        source.setException(exception);
    }
}
