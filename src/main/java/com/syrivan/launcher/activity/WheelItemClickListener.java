/*
 * On a click in the wheel list, VideoPlayerActivity builds a dychao URL from the bt value of the
 * entry at the play list's current position and loads it through loadBtUrl.
 */
package com.syrivan.launcher.activity;

import android.support.v4.widget.WheelListView;
import android.util.Log;
import android.view.View;

import com.syrivan.launcher.url.ApiUrls;

class WheelItemClickListener implements WheelListView.OnCurItemClickListener {

	final VideoPlayerActivity activity;
	
	WheelItemClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCurItemClick(View v, int whichWheel, int position) {
		Log.d(activity.tag, "onItemClick:" + position + "mPlays:"
				+ activity.btList.size());
		// The entry comes from the list view's current position; the clicked position argument
		// only appears in the log.
		int playPosition = activity.playListView.getCurrentPositin();
		// A null or empty btList loads nothing.
		if (activity.btList != null && activity.btList.size() > 0) {
			String url = ApiUrls.dychaoUrl(activity.btList
					.get(playPosition).getBt());
			activity.loadBtUrl(url);
		}
	}
}
