package com.syrivan.splash;

import com.android.volley.p;
import com.android.volley.x;
import com.syrivan.launcher.model.SplashInfoRet;

/**
 * Passes the response payload to SplashManager.onInfoLoaded.
 */
class SplashInfoSuccessHandler implements x<SplashInfoRet> {
    final SplashManager manager;
    SplashInfoSuccessHandler(SplashManager manager){
        this.manager = manager;
    }
    @Override
    public void a(p<?> response, SplashInfoRet splashInfoRet) {
        // Throws NullPointerException if the parsed reply is null.
        manager.onInfoLoaded(response, splashInfoRet.getD());
    }
}
