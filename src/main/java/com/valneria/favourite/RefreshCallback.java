/*
 * Declares two no-argument callbacks for a completed or a failed operation.
 */
package com.valneria.favourite;

public interface RefreshCallback {
    void onCompleted();
    void onError();
}
