/*
 * Caches a FilterAdapter row's label view and its owning adapter.
 */
package com.syrivan.launcher.adapter;

import android.widget.TextView;

class FilterViewHolder
{
    final FilterAdapter owner;
    TextView            label;

    FilterViewHolder(FilterAdapter owner) { this.owner = owner; }
}
