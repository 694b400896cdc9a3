/*
 * Request error listener for VideoPlayActivity that only logs the failure, unlike
 * VideoPlayErrorListener, which also posts MSG_ON_ERROR.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

class VideoPlayLogErrorListener implements com.syrivan.util.RequestErrorListener {

	final VideoPlayActivity activity;
	
	VideoPlayLogErrorListener(VideoPlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(Object sender, com.android.volley.VolleyError error) {
		Log.d(activity.logTag, "onErrorResponse");
	}
}
