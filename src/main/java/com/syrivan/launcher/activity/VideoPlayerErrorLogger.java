package com.syrivan.launcher.activity;

import android.util.Log;

/**
 * Logs the error only.
 */
class VideoPlayerErrorLogger implements com.android.volley.w {

	final VideoPlayerActivity activity;
	
	VideoPlayerErrorLogger(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(Object sender, com.android.volley.ac error) {
		Log.d(activity.logTag, "onErrorResponse:");
	}
}
