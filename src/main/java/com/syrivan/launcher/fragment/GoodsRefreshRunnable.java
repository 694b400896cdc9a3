package com.syrivan.launcher.fragment;

/**
 * Moves forward one item, then refreshes the current one.
 */
class GoodsRefreshRunnable implements Runnable {
    final GoodsFragment owner;

    GoodsRefreshRunnable(GoodsFragment owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.flipNext();
        owner.refreshCurrent();
    }
}
