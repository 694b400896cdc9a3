/*
 * Receiver tied to one VideoPlayerActivity: each broadcast delivered to it calls releaseAndFinish
 * on that activity, and the intent's action and extras are never read.
 */
package com.syrivan.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the player when the "com.syrivan.finish" broadcast arrives.
 */
class FinishBroadcastReceiver extends BroadcastReceiver {

	final VideoPlayerActivity activity;

	FinishBroadcastReceiver(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.releaseAndFinish();
	}
}
