/*
 * Chains a second animation after the first one ends, sliding the unfocused layout vertically to
 * the activity's target offset over 200 ms.
 */
package com.syrivan.launcher.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class MainSlideAnimatorListener extends AnimatorListenerAdapter {

    final MainActivity activity;

    MainSlideAnimatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With a single value, the animator starts from the view's current translationY. The new
        // animator replaces the activity's flowAnimator reference.
        activity.flowAnimator = ObjectAnimator.ofFloat(activity.unfocusLayout, "translationY", activity.unfocusTranslationY);
        activity.flowAnimator.setDuration(200);
        activity.flowAnimator.start();
    }
}
