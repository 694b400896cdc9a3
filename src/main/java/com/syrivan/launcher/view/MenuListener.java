package com.syrivan.launcher.view;

/**
 * Told by HistoryGridView about keys on the item at position.
 */
public interface MenuListener {
    /**
     * Any key other than MENU, CENTER and ENTER.
     */
    void onKeyMove(int position);

    /**
     * The MENU key.
     */
    void onMenu(int position, boolean focus);
}
