/*
 * AequilateViewGroup subclass that turns off click sounds in its constructor; its key handling
 * simply defers to the parent implementation unchanged.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.support.v4.widget.AequilateViewGroup;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class AequilateBank extends AequilateViewGroup {

	public AequilateBank(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSoundEffectsEnabled(false);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

}
