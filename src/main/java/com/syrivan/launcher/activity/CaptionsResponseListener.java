/*
 * Receives the captions list for VideoPlayActivity. On result code 1 with a non-empty list, it
 * replaces the activity's caption list and resets the selected index to 0. With playFirst set, it
 * also applies the first caption right away.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

import com.syrivan.launcher.model.Captions;
import com.syrivan.launcher.model.CaptionsRet;

import java.util.List;

class CaptionsResponseListener implements com.syrivan.util.RequestListener<CaptionsRet> {

	final boolean playFirst;
	final VideoPlayActivity activity;
	
	CaptionsResponseListener(VideoPlayActivity activity, boolean playFirst) {
		this.activity = activity;
		this.playFirst = playFirst;
	}
	
	@Override
	public void onResponse(com.android.volley.Request<?> request, CaptionsRet result) {
		Log.d(activity.logTag, "onResponse:" + result);
		if (result != null && result.getR() == 1) {
			List<Captions> list = result.getD();
			if (list != null && list.size() > 0) {
				// Clearing before adding stops earlier entries from piling up; a null or empty
				// list leaves the previous captions in place.
				activity.captionList.clear();
				activity.captionPos = 0;
				activity.captionList.addAll(list);
				if (playFirst) {
					activity.applySubtitle(list.get(0), true);
				}
			}
		}
	}
}
