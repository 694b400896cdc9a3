/*
 * Keeps the history screen's selection state in step with menu navigation. A key move hides the
 * selected-item marker. A menu event first stores the selected flag and the position on the
 * activity, then shows the marker again.
 */
package com.syrivan.launcher.activity;

import com.syrivan.launcher.view.MenuListener;

class HistorySelectionListener implements MenuListener {

    final HistoryActivity activity;

    HistorySelectionListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyMove(int position) {
        activity.setSelectedItemVisible(false);
    }

    @Override
    public void onMenu(int position, boolean selected) {
        activity.canExit = selected;
        activity.selectedIndex = position;
        activity.setSelectedItemVisible(true);
    }
}
