package com.syrivan.launcher.view;

import java.util.List;

/**
 * Told by FilterListViewLayout the chosen index of every filter column.
 */
public interface OnIndexChangeListener {
    void onIndexChanged(List<Integer> indexes);
}
