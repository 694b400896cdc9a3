/*
 * Handles playback control messages for VideoPlayActivity: saving progress, starting playback, and
 * stepping through fallback qualities and sources after an error.
 */
package com.syrivan.launcher.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

@SuppressLint("HandlerLeak")
class VideoPlayPlaybackHandler extends Handler {

	static final int MSG_START_PLAYBACK = 4112;
	static final int MSG_CONTINUT_SAVE = 4131;
	static final int MSG_ON_ERROR = 4133;
	/**
	 * Status passed to showConnectStatus once no quality and no source is left to try.
	 */
	private static final int CONNECT_STATUS_FAIL = 5;

	final VideoPlayActivity activity;

	public VideoPlayPlaybackHandler(VideoPlayActivity activity, Looper looper) {
		this.activity = activity;
		super.getLooper();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CONTINUT_SAVE:
			Log.d(activity.logTag, "MSG_CONTINUT_SAVE:" + "mPlayDuration"
					+ activity.duration);
			activity.saveProgress();
			break;
		case MSG_ON_ERROR:
			// On error, tries the next quality in btSources first, then the next source with quality
			// reset to 0, and reports failure when both lists are used up.
			if (activity.curPosition + 1 < activity.btSources.size()) {
				// Example: with three entries in btSources and curPosition 1, 2 < 3 holds, so
				// curPosition becomes 2 and loadSources(1, true) runs. At curPosition 2, 3 < 3
				// fails and the next source is tried.
				activity.curPosition += 1;
				activity.loadSources(1, true);
			} else {
				activity.curPosition = 0;
				// Example: with two category sources and categoryPos 1, 2 < 2 fails, so the
				// failure status is shown instead.
				if (activity.categoryPos + 1 < activity.categorySources.size()) { // 查找有效地址
					activity.categoryPos += 1;
					activity.loadSources(0, false);
				} else
					activity.showConnectStatus(CONNECT_STATUS_FAIL);
			}
			break;
		case MSG_START_PLAYBACK:
			activity.startPlayback();
			break;
		default:
			break;
		}
	}
}
