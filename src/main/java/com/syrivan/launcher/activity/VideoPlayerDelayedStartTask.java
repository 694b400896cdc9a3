/*
 * Runnable that shows the film name in VideoPlayerActivity and then schedules the play status to
 * hide.
 */
package com.syrivan.launcher.activity;

class VideoPlayerDelayedStartTask implements Runnable {

	final VideoPlayerActivity activity;
	
	VideoPlayerDelayedStartTask(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.setFilmNameVisible(true);
		activity.schedulePlayStatusHide();
	}

}
