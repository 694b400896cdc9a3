/*
 * Moves focus to the first child of the main screen's flow indicator. The indicator must already
 * have a child; otherwise getChildAt(0) returns null and requestFocus throws.
 */
package com.syrivan.launcher.activity;

import android.view.View;

class MainFocusRunnable implements Runnable {

    final MainActivity activity;

    MainFocusRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View child = activity.flowIndicator.getChildAt(0);
        child.requestFocus();
    }
}
