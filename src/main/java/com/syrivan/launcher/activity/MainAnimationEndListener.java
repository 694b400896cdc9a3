/*
 * Chains a follow-up animation onto the end of an earlier one. It replaces the activity's shared
 * flowAnimator field with a new animator, so that field always refers to the animator started most
 * recently.
 */
package com.syrivan.launcher.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class MainAnimationEndListener extends AnimatorListenerAdapter {
	final MainActivity activity;

	MainAnimationEndListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animator animation) {
		// After the previous animation ends, focusLayout slides back to translationY 0 over 350 ms.
		this.activity.flowAnimator = ObjectAnimator.ofFloat(this.activity.focusLayout, "translationY", 0f);
		this.activity.flowAnimator.setDuration(350L);
		this.activity.flowAnimator.start();
	}
}
