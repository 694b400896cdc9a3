/*
 * Rebound spring listener for VideoPlayerActivity that calls updateSpringPosition on each spring
 * update; coming to rest does nothing beyond the base class.
 */
package com.syrivan.launcher.activity;

class SpringAnimationListener extends com.facebook.rebound.SimpleSpringListener {

	final VideoPlayerActivity activity;
	
	SpringAnimationListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSpringUpdate(com.facebook.rebound.Spring spring) {
		activity.updateSpringPosition();
	}

	@Override
	public void onSpringAtRest(com.facebook.rebound.Spring spring) {
		super.onSpringAtRest(spring);
	}
}
