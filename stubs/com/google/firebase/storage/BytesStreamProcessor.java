// Replacement for the stream processor Firebase Storage's StorageReference.getBytes uses
// (the storage server can't be had here).
package com.google.firebase.storage;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a download's response stream into bytes. */
public class BytesStreamProcessor {

    /** Built with the reference and source like the two listeners; reading needs neither. */
    public BytesStreamProcessor(StorageReference reference, TaskCompletionSource<byte[]> source) {
    }

    public byte[] process(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toByteArray();
    }
}
