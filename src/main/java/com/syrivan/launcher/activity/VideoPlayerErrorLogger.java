/*
 * Volley error listener for VideoPlayerActivity that only logs the failure and leaves the activity
 * running.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

class VideoPlayerErrorLogger implements com.android.volley.Response.ErrorListener {

	final VideoPlayerActivity activity;
	
	VideoPlayerErrorLogger(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Log.d(activity.tag, "onErrorResponse:");
	}
}
