package com.syrivan.util;

/**
 * Reports VERSION_MATCH to the listener set at the time it runs; nothing if it was cleared.
 */
class VersionMatchRunnable implements Runnable {

    final PlayerLibManager manager;

    VersionMatchRunnable(PlayerLibManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Read when the runnable runs, not when it is posted, so a listener cleared in between
        // gets nothing.
        PlayerListener listener = manager.listener;
        if (listener != null) {
            // msg is null because there is no library directory to report.
            listener.onEvent(PlayerEvent.VERSION_MATCH, null);
        }
    }
}
