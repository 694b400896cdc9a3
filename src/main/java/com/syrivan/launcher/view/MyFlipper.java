/*
 * A ViewFlipper whose next and previous moves each install a matching pair of in and out
 * animations before flipping, so forward moves use the left animations and backward moves the
 * right ones.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.syrivan.launcher.R;

public class MyFlipper extends ViewFlipper {
	
	private Animation leftInAnimation;
    private Animation leftOutAnimation;
    private Animation rightInAnimation;
    private Animation rightOutAnimation;
	
	/**
	 * Animations are loaded only by the attribute-set constructor; here they stay null, which
	 * leaves flips unanimated.
	 */
	public MyFlipper(Context context ) {
		super(context);
	}
	
	public MyFlipper(Context context,AttributeSet attrs) {
		super(context,attrs);
		loadAnimations(context);
	}
	
	private void loadAnimations(final Context context) {
        leftInAnimation = AnimationUtils.loadAnimation(context, R.anim.left_in);
        leftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.left_out);
        rightInAnimation = AnimationUtils.loadAnimation(context, R.anim.right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.right_out);
    }
	
	/**
	 * Both animations are set before showNext so the outgoing and incoming children animate
	 * together.
	 */
	public void showNextWithAnimation() {
        setInAnimation(leftInAnimation);
        setOutAnimation(leftOutAnimation);
        showNext();
    }
	
	public void showPreviousWithAnimation() {
        setInAnimation(rightInAnimation);
        setOutAnimation(rightOutAnimation);
        showPrevious();
    }
	
	/**
	 * Logs each redraw request after passing it on.
	 */
	@Override
	public void invalidate() {
		super.invalidate();
		Log.d("llf", "cFlipper invalidate ");
	}

}
