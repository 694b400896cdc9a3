package com.syrivan.launcher.fragment;

/**
 * Switches the right guide to image level 1.
 */
class GoodsIndicatorRunnable implements Runnable {
    final GoodsFragment owner;

    GoodsIndicatorRunnable(GoodsFragment owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.rightGuide.setImageLevel(1);
    }
}
