/*
 * Focus highlight image that, as a MoveFocusListener, slides horizontally to location[0] with
 * deceleration over the given duration; the y coordinate, the scales and translationX are ignored.
 */
package com.syrivan.launcher.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class FocusImageView extends ImageView implements MoveFocusListener {

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public void animateTo(int[] location, float[] scales, int duration, int translationX) {
		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "x", new float[] {getX(), location[0]});
		anim.setDuration(duration);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.start();
	}
}
