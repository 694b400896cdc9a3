/*
 * Holds one subject item's title and poster views, kept in the item view's tag for reuse.
 */
package com.syrivan.launcher.activity;

import android.widget.ImageView;
import android.widget.TextView;

class SubjectViewHolder {

    final SubjectAdapter adapter;
    TextView title;
    ImageView poster;

    SubjectViewHolder(SubjectAdapter adapter) {
        this.adapter = adapter;
    }
}
