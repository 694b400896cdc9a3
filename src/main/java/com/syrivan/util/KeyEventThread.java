/*
 * Sends one key press and release for its key code through Instrumentation on its own thread, and
 * ignores any failure.
 */
package com.syrivan.util;

import android.app.Instrumentation;

final class KeyEventThread extends Thread {
    final int keyCode;
    KeyEventThread(int keyCode) {
        this.keyCode = keyCode;
    }
    @Override public void run() {
        try {
            new Instrumentation().sendKeyDownUpSync(keyCode);
        } catch (Exception e) {
        }
    }
}
