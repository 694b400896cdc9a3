/*
 * Error listener for the source-URL request: on failure it logs and passes the activity's current
 * source list, unchanged, to the activity's sources-loaded step.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

class UrlErrorListener implements com.syrivan.util.RequestErrorListener {

    final SelectSourceActivity activity;

    UrlErrorListener(SelectSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(Object request, com.android.volley.VolleyError error) {
        Log.d(SelectSourceActivity.TAG, "onErrorResponse");
        activity.onSourcesLoaded(activity.sources);
    }
}
