/*
 * Runnable posted by the player callback with a 500 ms delay; when run, it shows the film name and
 * seek bar and then schedules the status views to hide.
 */
package com.syrivan.launcher.activity;

class DelayedStartRunnable implements Runnable {

    final VideoPlayCallback callback;

    DelayedStartRunnable(VideoPlayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.setFilmNameVisible(true);
        callback.activity.setSeekBarLayoutVisible(true);
        callback.activity.scheduleHideStatus();
    }
}
