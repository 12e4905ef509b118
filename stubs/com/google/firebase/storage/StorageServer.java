// Replacement for the Firebase Storage server (it can't be had here): serves the files of a folder
// at the address that the download task (StreamDownloadTask) requests.
package com.google.firebase.storage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Serves FOLDER/BUCKET/PATH at http://127.0.0.1:PORT/v0/b/BUCKET/o/ENCODED_PATH?alt=media, and
 * answers 404 for an object that the folder doesn't hold.
 */
public class StorageServer {

    private static final String LOOPBACK = "127.0.0.1";
    private static final String PREFIX = "/v0/b/";

    private final Path folder;
    private final HttpServer server;

    /** Starts serving the folder on the loopback address and the given port (0 for any). */
    public StorageServer(File folder, int port) throws IOException {
        this.folder = folder.toPath().toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(LOOPBACK, port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** HOST:PORT, the value for {@value StreamDownloadTask#HOST_PROPERTY}. */
    public String host() {
        return LOOPBACK + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = null;
        Path file = object(exchange.getRequestURI().getPath());
        if (file != null && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** The file for a decoded request path /v0/b/BUCKET/o/PATH, or null outside the folder. */
    private Path object(String path) {
        int objects = path.indexOf("/o/", PREFIX.length());
        if (!path.startsWith(PREFIX) || objects < 0) {
            return null;
        }
        Path bucket = folder.resolve(path.substring(PREFIX.length(), objects)).normalize();
        Path file = bucket.resolve(path.substring(objects + 3)).normalize();
        return folder.equals(bucket.getParent()) && file.startsWith(bucket) ? file : null;
    }
}
