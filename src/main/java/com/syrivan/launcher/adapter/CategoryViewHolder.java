/*
 * Holds one row's label view and a back reference to its owning adapter.
 */
package com.syrivan.launcher.adapter;

import android.widget.TextView;

class CategoryViewHolder
{
    final MenuTypeAdapter       owner;
    TextView                    label;

    CategoryViewHolder(MenuTypeAdapter owner) { this.owner = owner; }
}
