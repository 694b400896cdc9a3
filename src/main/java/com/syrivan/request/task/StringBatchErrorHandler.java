/*
 * Puts the failed URL, read from the request tag set in execute, back into the task's pending list
 * for the next round. It then reports the URL and counts this callback through retry.
 */
package com.syrivan.request.task;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.syrivan.util.RequestErrorListener;

class StringBatchErrorHandler implements RequestErrorListener {

    final StringBatchTask task;

    StringBatchErrorHandler(StringBatchTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(Object request, VolleyError error) {
        Request<?> failedRequest = (Request<?>) request;
        String url = (String) failedRequest.getTag();
        task.urls.add(url);

        if(null != task.listener){
            task.listener.onError(url, error);
        }
        task.retry();
    }
}
