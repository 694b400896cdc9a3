/*
 * Lets the user pick soft or hard decoding, stored as the int preference "decode"/"mode" with 1
 * for soft and 2 for hard. onCreate reads the stored value and posts a delayed message to
 * DecodeExchangeHandler, and every focus change slides the focus image onto the focused text.
 * BACK, center and enter save the focused choice and close the screen.
 */
package com.syrivan.launcher.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.view.ScaleFocusImageView;
import com.syrivan.util.IntPreferences;

public class DecodeExchangeActivity extends BaseActivity implements
		View.OnFocusChangeListener {
	public static String prefsName = "decode";
	public static String prefsKey = "mode";

	private IntPreferences prefs;
	private LinearLayout container;
	private ScaleFocusImageView focusImage;
	TextView hardDecodeText, softDecodeText;

	@SuppressLint("HandlerLeak")
	private Handler handler = new DecodeExchangeHandler(this);

	/**
	 * Writes the literal names that match prefsName and prefsKey, which restoreMode reads.
	 */
	private void savePreference(int mode) {
		prefs.putInt("decode", "mode", mode);
	}

	final void moveFocusTo(View focusView, long duration) {
		int[] location = new int[2];
		focusView.getLocationInWindow(location);
		// The focus image moves to the view's window position without scaling.
		float[] scale = { 1, 1 };
		focusImage.animateTo(location, scale, (int) duration, 0);
	}

	public void restoreMode() {
		int mode = prefs.getInt(prefsName, prefsKey);
		// 0 and 1 both lead to the soft option after 100 ms; any other value posts nothing.
		switch (mode) {
		case 0:
		case 1:
			handler.sendEmptyMessageDelayed(DecodeExchangeHandler.MSG_FOCUS_SOFT, 100);
			break;

		case 2:
			handler.sendEmptyMessageDelayed(DecodeExchangeHandler.MSG_FOCUS_HARD, 100);
			break;
		}
	}

	public void setTextsFocusable(boolean focusable) {
		softDecodeText.setFocusable(focusable);
		hardDecodeText.setFocusable(focusable);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// BACK saves the focused choice too, so leaving keeps whatever is highlighted.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// Before the delayed focus message no text is focused, and nothing is saved.
			TextView currentText = (TextView) container.getFocusedChild();
			switch (currentText != null ? currentText.getId() : View.NO_ID) {
			case R.id.tv_s_decode:
				savePreference(1);
				break;

			case R.id.tv_h_decode:
				savePreference(2);
				break;
			}
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void initViews() {
		container = (LinearLayout) findViewById(R.id.llt_container_decode);
		focusImage = (ScaleFocusImageView) findViewById(R.id.img_focus_view);
		hardDecodeText = (TextView) findViewById(R.id.tv_h_decode);
		softDecodeText = (TextView) findViewById(R.id.tv_s_decode);
		hardDecodeText.setOnFocusChangeListener(this);
		softDecodeText.setOnFocusChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_decode_exchange);
		prefs = IntPreferences.getInstance();
		initViews();
		restoreMode();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			focusImage.setVisibility(View.VISIBLE);
			moveFocusTo(v, 375);
		}
	}
}
