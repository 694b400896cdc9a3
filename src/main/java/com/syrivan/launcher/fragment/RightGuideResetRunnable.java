/*
 * Runnable that sets the right guide image back to drawable level 1.
 */
package com.syrivan.launcher.fragment;

class RightGuideResetRunnable implements Runnable {
    final GoodsFragment owner;

    RightGuideResetRunnable(GoodsFragment owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.rightGuide.setImageLevel(1);
    }
}
