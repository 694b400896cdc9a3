/*
 * Receives key events forwarded from elsewhere, such as BankPager's up presses on the top edge of
 * its grid.
 */
package com.syrivan.launcher.event;

import android.view.KeyEvent;

public interface KeyEventHandler {
    public void dispatchKey(KeyEvent keyEvent);
}
