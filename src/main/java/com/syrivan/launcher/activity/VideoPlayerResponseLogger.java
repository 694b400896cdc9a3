package com.syrivan.launcher.activity;

import android.util.Log;

/**
 * Logs the response body only.
 */
class VideoPlayerResponseLogger implements com.android.volley.x<String> {

	final VideoPlayerActivity activity;
	
	VideoPlayerResponseLogger(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(com.android.volley.p<?> arg0, String result) {
		Log.d(activity.logTag, "onResponse:" + result.toString());
	}
}
