/*
 * Holds the poster, title and progress views of one history cell. They are found once at inflation
 * and reused each time the cell is recycled.
 */
package com.syrivan.launcher.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class HistoryItemHolder {

    ImageView posterView;
    TextView nameView;
    ProgressBar progressView;

    final HistoryItemAdapter adapter;

    HistoryItemHolder(HistoryItemAdapter adapter) {
        this.adapter = adapter;
    }
}
