/*
 * Splash-screen handler held through WeakHandler: message 255 cancels the animator, opens the main
 * activity and finishes the splash, and any other message is ignored.
 */
package com.syrivan.launcher.activity;

import android.os.Message;

import com.syrivan.util.WeakHandler;

class SplashHandler extends WeakHandler<SplashActivity> {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity, SplashActivity ref) {
        super(ref);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 255) {
            final SplashActivity splash = getReference();
            splash.animator.cancel();
            splash.openMainActivity();
            splash.finish();
        }
    }
}
