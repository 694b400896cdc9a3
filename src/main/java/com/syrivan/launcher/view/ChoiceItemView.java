/*
 * Menu item with an icon and a title that follows its own focus: gaining focus marks both children
 * selected and plays the scale-out animation on the icon, while losing focus clears the selection
 * and plays scale-in.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrivan.launcher.R;

public class ChoiceItemView extends RelativeLayout implements
		View.OnFocusChangeListener {
	private ImageView iconView;
	private TextView titleView;
	private Animation scaleOutAnimation;
	private Animation scaleInAnimation;

	public ChoiceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * The view registers itself as its own focus listener, and both animations are loaded once
	 * here and reused on every focus change.
	 */
	private void initViews() {
		setOnFocusChangeListener(this);
		scaleOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.cscale_out);
		scaleInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.cscale_in);
	}

	private void playFocusAnimation(boolean outOrIn) {
		Animation animation = outOrIn ? scaleOutAnimation : scaleInAnimation;
		iconView.startAnimation(animation);
	}

	public void setSelectedState(boolean selected) {
		iconView.setSelected(selected);
		titleView.setSelected(selected);
	}

	public ImageView getImageView() {
		return iconView;
	}

	public TextView getTextView() {
		return titleView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children are looked up only after inflation, so the accessors and the focus handling
		// need a layout that supplies the image and text views; before that both fields are null.
		iconView = (ImageView) findViewById(R.id.image);
		titleView = (TextView) findViewById(R.id.text);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setSelectedState(hasFocus);
		playFocusAnimation(hasFocus);
	}
}
