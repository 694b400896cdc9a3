/*
 * Request error listener for the source-selection flow: whatever the request or error, it logs the
 * failure and makes the activity try its next source.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

class OlaErrorListener implements com.syrivan.util.RequestErrorListener {

    final SelectSourceActivity activity;

    OlaErrorListener(SelectSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(Object request, com.android.volley.VolleyError error) {
        Log.d(SelectSourceActivity.TAG, "onErrorResponse");
        activity.tryNextSource();
    }
}
