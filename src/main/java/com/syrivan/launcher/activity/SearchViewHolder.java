/*
 * Holds one search item's title and poster views, so recycled item views skip repeated view
 * lookups.
 */
package com.syrivan.launcher.activity;

import android.widget.ImageView;
import android.widget.TextView;

class SearchViewHolder {

    final SearchAdapter adapter;
    TextView title;
    ImageView poster;

    SearchViewHolder(SearchAdapter adapter) {
        this.adapter = adapter;
    }
}
