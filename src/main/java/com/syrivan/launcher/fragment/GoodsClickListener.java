/*
 * Click handler that opens the source activity for the boutique at currentIndex, only while the
 * fragment is in mode 0 and the boutique list is non-empty.
 */
package com.syrivan.launcher.fragment;

import android.view.View;


class GoodsClickListener implements android.view.View.OnClickListener {
    final GoodsFragment owner;

    GoodsClickListener(GoodsFragment owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.mode == 0&&owner.boutiques.size()>0){
            owner.openSourceActivity(owner.boutiques.get(owner.currentIndex));
        }
    }
}
