/*
 * Declares a package-private Runnable that ResponseRunnable keeps as its owner.
 */
package com.landevel.autoupdata;

class PendingRunnable implements Runnable {
    @Override
    public void run() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
