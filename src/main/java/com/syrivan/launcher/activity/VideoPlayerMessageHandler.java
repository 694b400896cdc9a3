/*
 * Runs VideoPlayerActivity's timed UI work. This covers a progress sync aligned to whole seconds
 * and restoring saved progress. It also hides the film name, seek bar, volume and loading
 * overlays.
 */
package com.syrivan.launcher.activity;

import android.os.Handler;
import android.os.Message;

class VideoPlayerMessageHandler extends Handler {

	static final int MSG_CONTINUT_START = 4102;
	static final int MSG_EXIT_SEEK_BAR = 4103;
	static final int MSG_EXIT_VOLUME_LAYOUT = 4104;
	static final int MSG_EXIT_FILM_NAME = 4105;
	static final int MSG_EXIT_LOADING_VIEW = 4128;
	private static final int MSG_CONTINUT_DURATION = 589961;

	final VideoPlayerActivity activity;
	
	VideoPlayerMessageHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Example: if syncProgress returns 12340, the next sync is posted 1000 - 340 = 660 ms
		// later, at the next multiple of 1000.
		case MSG_CONTINUT_DURATION:
			// re-sync on the next full second of playback
			this.sendEmptyMessageDelayed(MSG_CONTINUT_DURATION, 
					1000 - activity.syncProgress() % 1000);
			break;
		case MSG_CONTINUT_START:
			activity.restoreProgress();
			break;
		// The film name timeout hides the seek bar too.
		case MSG_EXIT_FILM_NAME:
			activity.setFilmNameVisible(false);
			activity.setSeekBarVisible(false);
			break;
		case MSG_EXIT_VOLUME_LAYOUT:
			activity.setVolumeLayoutVisible(false);
			break;
		case MSG_EXIT_SEEK_BAR:
			activity.setSeekBarVisible(false);
			break;
		case MSG_EXIT_LOADING_VIEW:
			activity.setLoadingVisible(false);
			break;
		default:
			break;
		}
		// Every code, handled or not, then goes to Handler's handleMessage.
		super.handleMessage(msg);
	}
}
