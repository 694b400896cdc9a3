/*
 * Holds the icon and title views of one grid item for the special bank adapter.
 */
package com.syrivan.launcher.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final SpecialBankAdapter owner;

    ViewHolder(SpecialBankAdapter owner){
        this.owner=owner;
    }

    ImageView icon;
    TextView title;
}
