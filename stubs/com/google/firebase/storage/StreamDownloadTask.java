// Replacement for Firebase Storage's StreamDownloadTask (the storage server can't be had here).
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the object of a reference over HTTP from the storage emulator named by the system
 * property {@value #HOST_PROPERTY} (e.g. "127.0.0.1:9199"), at
 * http://HOST/v0/b/BUCKET/o/ENCODED_PATH?alt=media, on a background thread. Listeners get the
 * bytes, or the exception, on the main looper.
 */
public class StreamDownloadTask {

    public static final String HOST_PROPERTY = "firebase.storage.emulator.host";

    private static final int CREATED = 1;
    private static final int QUEUED = 2;

    /** Reads the response stream; set once by the caller before the task is scheduled. */
    public BytesStreamProcessor processor;

    private final StorageReference reference;
    private final List<OnSuccessListener<byte[]>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private int state = CREATED;

    public StreamDownloadTask(StorageReference reference) {
        this.reference = Preconditions.checkNotNull(reference);
    }

    /**
     * A listener added after delivery is never called here, unlike Firebase, which calls a
     * listener added to a finished task.
     */
    public StreamDownloadTask addOnSuccessListener(OnSuccessListener<byte[]> listener) {
        synchronized (successListeners) {
            successListeners.add(Preconditions.checkNotNull(listener));
        }
        return this;
    }

    public StreamDownloadTask addOnFailureListener(OnFailureListener listener) {
        synchronized (failureListeners) {
            failureListeners.add(Preconditions.checkNotNull(listener));
        }
        return this;
    }

    /** Moves a new task to the queued state (2); answers whether it did. */
    public synchronized boolean tryChangeState(int newState) {
        // Only the move from created to queued is allowed. Firebase's task also goes on through
        // running, success, failure and cancel states, which this task never takes.
        if (newState != QUEUED || state != CREATED) {
            return false;
        }
        state = newState;
        return true;
    }

    /** Starts the download on a background thread. */
    public void schedule() {
        // A new daemon thread runs each download, while Firebase runs downloads on its own shared
        // executors.
        Thread thread = new Thread(this::run, "storage-download");
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        byte[] bytes = null;
        Exception error = null;
        try {
            bytes = download();
        } catch (Exception e) {
            error = e;
        }
        byte[] result = bytes;
        Exception failure = error;
        new Handler(Looper.getMainLooper()).post(() -> deliver(result, failure));
    }

    private void deliver(byte[] bytes, Exception error) {
        if (error == null) {
            List<OnSuccessListener<byte[]>> listeners;
            synchronized (successListeners) {
                listeners = new ArrayList<>(successListeners);
            }
            for (OnSuccessListener<byte[]> listener : listeners) {
                listener.onSuccess(bytes);
            }
        } else {
            List<OnFailureListener> listeners;
            synchronized (failureListeners) {
                listeners = new ArrayList<>(failureListeners);
            }
            for (OnFailureListener listener : listeners) {
                listener.onFailure(error);
            }
        }
    }

    byte[] download() throws IOException {
        BytesStreamProcessor processor = Preconditions.checkNotNull(this.processor);
        HttpURLConnection connection = (HttpURLConnection) url().openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(30_000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                // Firebase fails with a StorageException that carries an error code, rather than
                // this plain IOException.
                throw new IOException("HTTP " + code + " downloading " + reference.storageUri);
            }
            try (InputStream stream = connection.getInputStream()) {
                return processor.process(stream);
            }
        } finally {
            connection.disconnect();
        }
    }

    URL url() throws IOException {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            throw new IOException("System property " + HOST_PROPERTY + " is not set");
        }
        Uri uri = reference.storageUri;
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return new URL("http://" + host + "/v0/b/" + Uri.encode(uri.getAuthority())
                + "/o/" + Uri.encode(path) + "?alt=media");
    }
}
