/*
 * Dispatches VideoPlayActivity's timed UI messages. These hide the film name, seek bar and volume
 * overlays, sync progress, and toggle the loading view with the current connect status. They also
 * show the network speed, mark a successful connection, check for stalls and poll position and
 * duration. It extends WeakHandler with the activity as owner, while each case calls into the
 * activity field.
 */
package com.syrivan.launcher.activity;

import android.os.Message;

import com.syrivan.launcher.R;
import com.syrivan.util.WeakHandler;

/** Message handler for the player events */
class VideoPlayMessageHandler extends WeakHandler<VideoPlayActivity> {

	static final int MSG_SYNC_PROGRESS = 4102;
	static final int MSG_EXIT_SEEK_BAR = 4103;
	static final int MSG_EXIT_VOLUME_LAYOUT = 4104;
	static final int MSG_EXIT_FILM_NAME = 4105;
	static final int MSG_LOADING_INVISIBLE = 4128;
	static final int MSG_LOADING_VISIBLE = 4129;
	static final int MSG_UPDATE_SPEED = 4132;
	private static final int MSG_CONNECT_SUCCESS = 4135;
	static final int CHECK_STALL = 4136;
	private static final int MSG_CONTINUT_DURATION = 589961;

	final VideoPlayActivity activity;

	VideoPlayMessageHandler(VideoPlayActivity activity, VideoPlayActivity owner) {
		super(owner);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Hiding the film name also hides the seek bar layout.
		case MSG_EXIT_FILM_NAME:
			activity.setFilmNameVisible(false);
			activity.setSeekBarLayoutVisible(false);
			break;
		case MSG_EXIT_SEEK_BAR:
			activity.setSeekBarLayoutVisible(false);
			break;
		case MSG_EXIT_VOLUME_LAYOUT:
			activity.setVolumeLayoutVisible(false);
			break;
		case MSG_SYNC_PROGRESS:
			activity.updatePlayerProgress();
			break;
		case MSG_LOADING_VISIBLE:
			// Both loading cases pass the activity's current connectStatus, so showLoading reads
			// it at the moment the message runs, not when it was posted.
			activity.showLoading(true, activity.connectStatus);
			break;
		case MSG_LOADING_INVISIBLE:
			activity.showLoading(false, activity.connectStatus);
			break;
		case MSG_UPDATE_SPEED:
			// Formats activity.networkSpeed into the default_speed string each time the message
			// arrives.
			String speedFormat = activity.getResources().getString(R.string.default_speed, activity.networkSpeed);
			activity.speedView.setText(speedFormat);
			break;
		case MSG_CONNECT_SUCCESS:
			activity.showConnectStatus(0);
			break;
		case CHECK_STALL:
			activity.checkStall();
			break;
		// Reschedules itself: each run posts the next one 1000 ms later, so polling continues
		// until the message is removed from the queue.
		case MSG_CONTINUT_DURATION:
			activity.getPlayPosition();
			activity.prepareDuration();
			sendEmptyMessageDelayed(MSG_CONTINUT_DURATION, 1000);
			break;
		default:
			break;
		}
		// Every code, handled or not, then goes to WeakHandler's handleMessage.
		super.handleMessage(msg);
	}
}
