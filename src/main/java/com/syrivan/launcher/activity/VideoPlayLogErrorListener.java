package com.syrivan.launcher.activity;

import android.util.Log;

/**
 * Only logs the failure; no retry or error message follows.
 */
class VideoPlayLogErrorListener implements com.android.volley.w {

	final VideoPlayActivity activity;
	
	VideoPlayLogErrorListener(VideoPlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(Object sender, com.android.volley.ac error) {
		Log.d(activity.logTag, "onErrorResponse");
	}
}
