/*
 * Logs a failed splash info request and clears the manager's loading flag so a later fetchInfo can
 * run.
 */
package com.syrivan.splash;

import android.util.Log;

import com.android.volley.VolleyError;
import com.syrivan.util.RequestErrorListener;

class SplashInfoErrorHandler  implements RequestErrorListener {
    final SplashManager manager;
    SplashInfoErrorHandler(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(Object request, VolleyError error) {
        Log.d(SplashManager.TAG, "onErrorResponse = " + error.getMessage());
        manager.loading = false;
    }
}
