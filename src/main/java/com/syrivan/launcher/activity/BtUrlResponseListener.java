/*
 * Takes the string response of the bt url request in VideoPlayActivity. When both the detail id
 * and the source id are set, it first starts a captions request with false as the second argument.
 */
package com.syrivan.launcher.activity;

import android.text.TextUtils;
import android.util.Log;

import com.syrivan.launcher.url.ApiUrls;

class BtUrlResponseListener implements com.android.volley.Response.Listener<String> {

	final VideoPlayActivity activity;
	
	BtUrlResponseListener(VideoPlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String result) {
		Log.d(activity.logTag, "getUrlByBtUrl:" + result.toString());
		if (!TextUtils.isEmpty(activity.detailId) && !TextUtils.isEmpty(activity.sourceId)) {
			final String url = ApiUrls.captionsUrl(activity.detailId, activity.sourceId);
			activity.requestCaptions(url, false);
		} else {
			Log.d(activity.logTag, "TextUtils.isEmpty(mSourceid) && mIsMenu");
		}
		// handleUrl runs whether or not captions were requested.
		activity.handleUrl(result.toString());
	}
}
