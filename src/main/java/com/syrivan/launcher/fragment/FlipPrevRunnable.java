/*
 * Runnable that moves the goods fragment to its previous item, then refreshes the current item's
 * display.
 */
package com.syrivan.launcher.fragment;

class FlipPrevRunnable implements Runnable {
    final GoodsFragment owner;

    FlipPrevRunnable(GoodsFragment owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.flipPrev();
        owner.refreshCurrent();
    }
}
