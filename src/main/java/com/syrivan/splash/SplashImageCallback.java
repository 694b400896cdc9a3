/*
 * Clears the manager's loading flag when the splash image download ends, whether it succeeds or
 * fails, so fetchInfo can start again. The downloaded file is not inspected here.
 */
package com.syrivan.splash;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class SplashImageCallback extends RequestCallBack<File> {

    final SplashManager manager;

    SplashImageCallback(SplashManager manager){
        this.manager = manager;
    }
    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(SplashManager.TAG, "onFailure");
        manager.loading = false;
    }

    @Override
    public void onSuccess(ResponseInfo<File> response) {
        Log.d(SplashManager.TAG, "onSuccess");
        manager.loading = false;
    }
}
