/*
 * Staggered grid for a keypad that turns off bouncing and uses a fixed 225 ms focus scroll,
 * whatever distance is passed in.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.support.v4.widget.StaggeredGridView;
import android.util.AttributeSet;

public class KeypadGridView extends StaggeredGridView {

	public KeypadGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected boolean bounceEnable() {
		return false;
	}
	@Override
	public int getFocusSmoothDuration(int dis){
		return 225;
	}
}
