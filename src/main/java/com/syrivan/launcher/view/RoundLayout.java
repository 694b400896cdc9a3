/*
 * A RelativeLayout that adds only two constructors forwarding to the superclass; onFinishInflate
 * runs the superclass version and nothing more.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundLayout extends RelativeLayout {

	public RoundLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}
}
