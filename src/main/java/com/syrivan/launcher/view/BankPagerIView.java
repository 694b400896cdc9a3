/*
 * Base for focusable pager items: on focus it fades in the child with id focus over 750 ms, on
 * blur hides it at once, then calls the subclass hook onFocusGained or onFocusLost. The overlay is
 * looked up in onFinishInflate, so subclasses must call super there and focus changes need
 * inflation to have finished.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.syrivan.launcher.R;

public abstract class BankPagerIView extends RelativeLayout implements
		View.OnFocusChangeListener {

	private View focusView;
	private Animation fadeOutAnimation;
	private Animation fadeInAnimation;

	public BankPagerIView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	private void initAnimations() {
		// Registers itself as focus listener, so replacing this listener elsewhere would stop both
		// the animations and the subclass hooks.
		setOnFocusChangeListener(this);
		setBackgroundColor(Color.rgb(37, 45, 52));

		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setInterpolator(new DecelerateInterpolator());
		// Fill-after keeps the overlay at full alpha once the fade ends instead of snapping back.
		fadeInAnimation.setFillAfter(true);
		fadeInAnimation.setDuration(750);

		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setInterpolator(new DecelerateInterpolator());
		fadeOutAnimation.setFillAfter(true);
		// Zero duration with fill-after makes the hide immediate and holds alpha at 0 afterwards.
		fadeOutAnimation.setDuration(0);
	}

	private void startFocusAnimation() {
		focusView.startAnimation(fadeInAnimation);
	}

	private void startUnfocusAnimation() {
		focusView.startAnimation(fadeOutAnimation);
	}

	private void resetFocusAnimation() {
		startUnfocusAnimation();
	}

	public View getFocusView() {
		return focusView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		focusView = findViewById(R.id.focus);
		// Hides the overlay right after inflation so every item starts looking unfocused.
		resetFocusAnimation();
	}

	@Override
	public void onFocusChange(View view, boolean isFocus) {
		if (isFocus) {
			startFocusAnimation();
			onFocusGained();
		} else {
			startUnfocusAnimation();
			onFocusLost();
		}
	}

	public abstract void onFocusGained();

	public abstract void onFocusLost();
}
