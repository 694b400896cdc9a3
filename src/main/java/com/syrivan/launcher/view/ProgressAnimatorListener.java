package com.syrivan.launcher.view;

import android.animation.ValueAnimator;

/**
 * Fills a RoundProgressBar up to a score out of 10 as its animator runs from 0 to 1.
 */
class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final GoodsDetail owner;
    final RoundProgressBar bar;
    final float score;

    ProgressAnimatorListener(GoodsDetail owner, RoundProgressBar bar, float score) {
        this.owner = owner;
        this.bar = bar;
        this.score = score;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, such as from ValueAnimator.ofFloat; an int
        // animator throws ClassCastException here.
        float fraction = (Float) animation.getAnimatedValue();
        // A score of 8.5 with max 100 ends at 85.
        bar.setProgress((int) (fraction * score * bar.getMax() / 10));
    }
}
