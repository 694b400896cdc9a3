/*
 * Staggered grid that passes up and down keys to the grid and then reports them handled even when
 * the grid does not move, so they stop here; other keys behave as the superclass decides.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.support.v4.widget.StaggeredGridView;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class CategoryWallGridView extends StaggeredGridView {

	public CategoryWallGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP
				|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			// vertical keys are always consumed here
			super.onKeyDown(keyCode, event);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
