// Replacement for Firebase Storage's slash helpers (the storage server can't be had here).
package com.google.firebase.storage.internal;

import android.net.Uri;

public final class Slashes {

    private Slashes() {
    }

    /** URL-encodes a path, keeping its slashes: "a b/c" gives "a%20b/c". */
    public static String preserveSlashEncode(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return Uri.encode(path, "/");
    }

    /** Drops leading and trailing slashes and collapses repeats: "/a//b/" gives "a/b". */
    public static String normalizeSlashes(String path) {
        if (path == null) {
            return "";
        }
        StringBuilder normalised = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (normalised.length() > 0) {
                normalised.append('/');
            }
            normalised.append(segment);
        }
        return normalised.toString();
    }
}
