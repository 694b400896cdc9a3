/*
 * Subtitle download callback for the video player. It only logs whether the download succeeded and
 * the message it got, and changes no state.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

import com.baidu.cyberplayer.subtitle.utils.DownFinishCallback;

class DownloadFinishLogger implements DownFinishCallback {

	final VideoPlayActivity activity;
	
	DownloadFinishLogger(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownFinished(boolean isSuccess, String msg) {
		Log.d(activity.logTag, "DownFinishCallback :isSuccess"
				+ isSuccess + "msg" + msg);
	}

}
