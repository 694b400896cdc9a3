package com.syrivan.launcher.adapter;

import android.widget.TextView;

/**
 * Holds the label view for one row together with its owning adapter.
 */
class CategoryViewHolder
{
    final CategoryFilterAdapter owner;
    TextView                    label;

    CategoryViewHolder(CategoryFilterAdapter owner) { this.owner = owner; }
}
