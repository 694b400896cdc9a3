/*
 * Moves focus in DecodeExchangeActivity. Every message first makes the texts focusable.
 * MSG_FOCUS_SOFT or MSG_FOCUS_HARD then moves focus, with no delay, to the soft or hard decode
 * text.
 */
package com.syrivan.launcher.activity;

import android.os.Handler;
import android.os.Message;

class DecodeExchangeHandler extends Handler {

	static final int MSG_FOCUS_SOFT = 1;
	static final int MSG_FOCUS_HARD = 2;

	final DecodeExchangeActivity activity;

	DecodeExchangeHandler(DecodeExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs for any message code, including unknown codes that fall through to default.
		activity.setTextsFocusable(true);
		switch (msg.what) {
		case MSG_FOCUS_SOFT:
			activity.moveFocusTo(activity.softDecodeText, 0L);
			activity.softDecodeText.requestFocus();
			break;
		case MSG_FOCUS_HARD:
			activity.moveFocusTo(activity.hardDecodeText, 0L);
			activity.hardDecodeText.requestFocus();
			break;
		default:
			break;
		}
	}

}
