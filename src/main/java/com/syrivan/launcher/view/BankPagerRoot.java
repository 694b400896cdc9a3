/*
 * RelativeLayout that invalidates itself whole whenever a child reports a dirty region, so areas
 * outside that child's dirty rectangle repaint too, then continues normal invalidation up the
 * parent chain.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.RelativeLayout;

public class BankPagerRoot extends RelativeLayout {
	public BankPagerRoot(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ViewParent invalidateChildInParent(final int[] location,
			final Rect dirty) {
		invalidate();
		return super.invalidateChildInParent(location, dirty);
	}
}
