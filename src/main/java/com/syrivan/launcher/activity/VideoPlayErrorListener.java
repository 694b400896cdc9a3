/*
 * On any request error for VideoPlayActivity, posts MSG_ON_ERROR to the activity's event handler
 * at once. It removes any pending copy first, so only one error message stays queued.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

class VideoPlayErrorListener implements com.syrivan.util.RequestErrorListener {

	private static final int MSG_ON_ERROR = 4133;

	final VideoPlayActivity activity;
	
	VideoPlayErrorListener(VideoPlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(Object sender, com.android.volley.VolleyError error) {
		Log.d(activity.logTag, "onErrorResponse");
		activity.eventHandler.removeMessages(MSG_ON_ERROR);
		activity.eventHandler.sendEmptyMessageDelayed(MSG_ON_ERROR, 0);
	}
}
