package com.syrivan.splash;

import android.util.Log;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Clears loading after a failed info request so fetchInfo can run again.
 */
class SplashInfoErrorHandler  implements w {
    final SplashManager manager;
    SplashInfoErrorHandler(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(Object response, ac error) {
        Log.d(SplashManager.TAG, "onErrorResponse = " + error.getMessage());
        manager.loading = false;
    }
}
