package com.syrivan.launcher.view;

/**
 * Told by MyFlowIndicator when one of its tabs gains or loses focus.
 */
public interface ViewSwitchListener {
    /**
     * @param focused         whether the tab at position gained the focus
     * @param jumpImmediately whether the focus left the strip for the page below
     */
    void onPageSwitched(boolean focused, int position, boolean jumpImmediately);
}
