package com.syrivan.launcher.activity;

import android.util.Log;

/**
 * A failed resolve request falls through to the next source.
 */
class OlaErrorListener implements com.android.volley.w {

    final SelectSourceActivity activity;

    OlaErrorListener(SelectSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object request, com.android.volley.ac error) {
        Log.d(SelectSourceActivity.TAG, "onErrorResponse");
        activity.tryNextSource();
    }
}
