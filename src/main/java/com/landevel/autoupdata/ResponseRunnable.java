/*
 * Runnable that keeps a PendingRunnable owner and a Response, both set once in the constructor and
 * final afterwards.
 */
package com.landevel.autoupdata;

class ResponseRunnable implements Runnable {

    public final PendingRunnable owner;
    public final Response response;

    public ResponseRunnable(PendingRunnable owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
