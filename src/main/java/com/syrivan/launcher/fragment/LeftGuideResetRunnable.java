/*
 * Runnable that sets the left guide image back to drawable level 1.
 */
package com.syrivan.launcher.fragment;

class LeftGuideResetRunnable implements Runnable {
    final GoodsFragment owner;

    LeftGuideResetRunnable(GoodsFragment owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.leftGuide.setImageLevel(1);
    }
}
