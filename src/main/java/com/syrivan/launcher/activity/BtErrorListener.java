/*
 * Volley error listener for the source-selection screen: each failure is logged and the activity
 * is asked to try its next playback source.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

class BtErrorListener implements com.android.volley.Response.ErrorListener {

    final SelectSourceActivity activity;

    BtErrorListener(SelectSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.d(SelectSourceActivity.TAG, "onErrorResponse:");
        activity.tryNextSource();
    }
}
