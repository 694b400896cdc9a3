/*
 * Plain TextView subclass with only the XML inflation constructor and no behaviour of its own.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView{

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
