/*
 * Runnable that advances the goods fragment to its next item, then refreshes the current item's
 * display.
 */
package com.syrivan.launcher.fragment;

class FlipNextRunnable implements Runnable {
    final GoodsFragment owner;

    FlipNextRunnable(GoodsFragment owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.flipNext();
        owner.refreshCurrent();
    }
}
