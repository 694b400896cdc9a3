/*
 * Passes the request, which is needed for its raw JSON, and the parsed d payload to the manager;
 * the result code is not examined here.
 */
package com.syrivan.splash;

import com.android.volley.Request;
import com.syrivan.util.RequestListener;
import com.syrivan.launcher.model.SplashInfoRet;

class SplashInfoSuccessHandler implements RequestListener<SplashInfoRet> {
    final SplashManager manager;
    SplashInfoSuccessHandler(SplashManager manager){
        this.manager = manager;
    }
    @Override
    public void onResponse(Request<?> request, SplashInfoRet splashInfoRet) {
        manager.onInfoLoaded(request, splashInfoRet.getD());
    }
}
