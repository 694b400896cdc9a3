/*
 * String response listener for VideoPlayerActivity that only logs the response body.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

class VideoPlayerResponseLogger implements com.android.volley.Response.Listener<String> {

	final VideoPlayerActivity activity;
	
	VideoPlayerResponseLogger(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String result) {
		Log.d(activity.tag, "onResponse:" + result.toString());
	}
}
