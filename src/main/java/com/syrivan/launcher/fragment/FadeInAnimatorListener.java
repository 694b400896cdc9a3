/*
 * Animator listener that, when the animation it is attached to ends, plays a 600 ms decelerating
 * follow-up on one view: alpha goes from 0.4 to 1 and both scales go from their current values
 * back to 1.
 */
package com.syrivan.launcher.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

class FadeInAnimatorListener extends AnimatorListenerAdapter {
    final FilmDetailFragment fragment;
    final View animatedView;

    FadeInAnimatorListener(FilmDetailFragment fragment,View animatedView){
        this.fragment=fragment;
        this.animatedView=animatedView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final View view = animatedView;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.4f, 1.0f);
        // Scale starts from the view's current value, so whatever the first animation left (say
        // 1.1) eases back to 1.0 without a jump, while alpha always restarts at 0.4.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
                view.getScaleX(), 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
                view.getScaleY(), 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(alpha, scaleX, scaleY);
        set.start();
    }
}
