package com.syrivan.launcher.view;

/**
 * Moves a fake focus to (x, y) over duration ms.
 */
public interface FocusMoveCallback {
    void animateTo(int x, int y, int duration);
}
