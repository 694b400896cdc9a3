package com.syrivan.launcher.activity;

class SpringAnimationListener extends com.facebook.rebound.h {

	final VideoPlayerActivity activity;
	
	SpringAnimationListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(com.facebook.rebound.i s) {
		// Moves the view each time the spring value updates.
		activity.updateSpringPosition();
	}

	@Override
	public void b(com.facebook.rebound.i s) {
		super.b(s);
	}
}
