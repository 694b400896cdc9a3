/*
 * On a failed boutique request, reports the error and schedules a retry 3000 ms later, but only
 * when a listener is set and the task is not cancelled.
 */
package com.syrivan.request.task;

import com.android.volley.VolleyError;
import com.syrivan.util.RequestErrorListener;

class BoutiqueErrorHandler implements RequestErrorListener {
    final BoutiqueSetTask task;
    BoutiqueErrorHandler(BoutiqueSetTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(Object request, VolleyError error) {
        if(null != task.listener && !task.isCancelled()){
            task.listener.onError(error);
            task.retry();
        }
    }
}
