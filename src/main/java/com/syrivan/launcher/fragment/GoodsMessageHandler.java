/*
 * Handler bound weakly to the goods fragment; a 0x100001 message hides the guides through
 * setGuideVisibility(false) and the introduce view's play tips, using the owner field rather than
 * getReference().
 */
package com.syrivan.launcher.fragment;

import android.os.Message;

import com.syrivan.util.WeakHandler;

class GoodsMessageHandler extends WeakHandler<GoodsFragment> {
    final GoodsFragment owner;

    GoodsMessageHandler(GoodsFragment owner,GoodsFragment fragment) {
        super(fragment);
        this.owner=owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0x100001:
            owner.setGuideVisibility(false);
            owner.introduceView.setPlayTipsVisiable(false);
            break;
        }
    }
}
