/*
 * Volley error listener for VideoPlayerActivity that logs the failure and then leaves the player
 * through exitWithError.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

class VideoPlayerErrorListener implements com.android.volley.Response.ErrorListener {

	final VideoPlayerActivity activity;

	VideoPlayerErrorListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Log.d(activity.tag, "onErrorResponse:");
		activity.exitWithError();
	}
}
