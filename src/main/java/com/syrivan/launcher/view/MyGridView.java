package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

	private String tag = "MyGridView";

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.d(tag, "dispatchKeyEvent");
		// The event is dispatched to this view's callbacks first, and through the normal GridView
		// path only when they leave it unhandled, so a handled press acts once.
		return event.dispatch(this,null,null) || super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(tag, "onKeyDonw");
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.d(tag, "onKeyUp");
		return super.onKeyUp(keyCode, event);
	}
}
