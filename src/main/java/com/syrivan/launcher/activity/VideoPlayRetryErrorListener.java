/*
 * Volley error listener for VideoPlayActivity. It replaces any pending MSG_ON_ERROR on the event
 * handler with one posted without delay, so a failed request takes the same error path as
 * VideoPlayErrorListener.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

class VideoPlayRetryErrorListener implements com.android.volley.Response.ErrorListener {

	private static final int MSG_ON_ERROR = 4133;

	final VideoPlayActivity activity;

	VideoPlayRetryErrorListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Log.d(activity.logTag, "onErrorResponse:");
		activity.eventHandler.removeMessages(MSG_ON_ERROR);
		activity.eventHandler.sendEmptyMessageDelayed(MSG_ON_ERROR, 0);
	}
}
