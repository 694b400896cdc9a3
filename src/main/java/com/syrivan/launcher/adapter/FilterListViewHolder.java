/*
 * Caches a row's label view with a back reference to its owning FilterListAdapter.
 */
package com.syrivan.launcher.adapter;

import android.widget.TextView;

class FilterListViewHolder
{
    final FilterListAdapter owner;
    TextView            label;

    FilterListViewHolder(FilterListAdapter owner) { this.owner = owner; }
}
