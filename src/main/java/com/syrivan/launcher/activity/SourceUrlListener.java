/*
 * Volley string listener that logs the resolved response and passes it, together with the index
 * captured at construction, to the activity's resolved-URL handling.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

class SourceUrlListener implements com.android.volley.Response.Listener<String> {

    final int index;
    final SelectSourceActivity activity;

    SourceUrlListener(SelectSourceActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResponse(String response) {
        Log.d(SelectSourceActivity.TAG, "getUrlByBtUrl:" + response.toString());
        activity.handleResolvedUrl(response.toString(), index);
    }
}
