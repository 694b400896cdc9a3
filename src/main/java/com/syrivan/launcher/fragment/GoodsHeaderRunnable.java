package com.syrivan.launcher.fragment;

/**
 * Switches the left guide to image level 1.
 */
class GoodsHeaderRunnable implements Runnable {
    final GoodsFragment owner;

    GoodsHeaderRunnable(GoodsFragment owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.leftGuide.setImageLevel(1);
    }
}
