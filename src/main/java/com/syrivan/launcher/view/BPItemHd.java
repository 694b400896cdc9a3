/*
 * BPItemBlock variant that repeats its parent's select-on-focus and deselect-on-blur hooks, so it
 * behaves exactly like its parent.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;

public class BPItemHd extends BPItemBlock {
	public BPItemHd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFocusGained() {
		setSelected(true);
	}

	@Override
	public void onFocusLost() {
		setSelected(false);
	}
}
