/*
 * Holds one upgrade row's text view, kept in the row's tag for reuse.
 */
package com.syrivan.launcher.activity;

import android.widget.TextView;

class UpgradeViewHolder {

    final UpgradeAdapter adapter;
    TextView label;

    UpgradeViewHolder(UpgradeAdapter adapter) {
        this.adapter = adapter;
    }
}
