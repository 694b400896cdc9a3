package com.syrivan.launcher.activity;

import android.text.TextUtils;

import com.syrivan.launcher.url.ApiUrls;

class VideoPlayerUrlResponseListener implements com.android.volley.Response.Listener<String> {

	final VideoPlayerActivity activity;
	
	VideoPlayerUrlResponseListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String result) {
		// Plays the resolved url first; the caption lookup runs only when id is set.
		activity.playUrl(result.toString());
		if (!TextUtils.isEmpty(activity.id)) {
			final String url = ApiUrls.captionsUrl(activity.id, activity.sourceId);
			activity.loadUrl(url);
		}
	}
}
