/*
 * Runnable that, when run, requests input focus for the grid view of the source-selection
 * activity.
 */
package com.syrivan.launcher.activity;

class FocusRunnable implements Runnable {

    final SelectSourceActivity activity;

    FocusRunnable(SelectSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gridView.requestFocus();
    }
}
