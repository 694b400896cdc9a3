package com.syrivan.launcher.activity;

import android.util.Log;

class VideoPlayerErrorListener implements com.android.volley.w {

	final VideoPlayerActivity activity;

	VideoPlayerErrorListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Object sender, com.android.volley.ac error) {
		Log.d(activity.logTag, "onErrorResponse:");
		// A failed url request closes the player with an error.
		activity.exitWithError();
	}
}
