/*
 * A ViewPager that adds only the inflation constructor and no behaviour of its own.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
