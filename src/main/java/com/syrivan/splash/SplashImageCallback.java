package com.syrivan.splash;

import android.util.Log;

import com.a.a.c.h;

import java.io.File;

/**
 * Clears loading when the splash image download ends, whether it worked or failed.
 */
class SplashImageCallback extends com.a.a.c.a.d<File> {

    final SplashManager manager;

    SplashImageCallback(SplashManager manager){
        this.manager = manager;
    }
    @Override
    public void a(com.a.a.b.b error, String msg) {
        Log.d(SplashManager.TAG, "onFailure");
        manager.loading = false;
    }

    @Override
    public void a(h<File> response) {
        Log.d(SplashManager.TAG, "onSuccess");
        manager.loading = false;
    }
}
