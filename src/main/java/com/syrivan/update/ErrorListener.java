/*
 * Handles a failed update request. While retries remain, it re-runs the request; once they are
 * used up, it resets the counter and reports the error. Failures for cancelled requests, or
 * requests without a callback, are ignored.
 */
package com.syrivan.update;

import com.android.volley.VolleyError;
import com.syrivan.util.RequestErrorListener;

class ErrorListener implements RequestErrorListener {

    final UpdateRequest request;

    ErrorListener(UpdateRequest updateRequest) {
        this.request = updateRequest;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onErrorResponse(Object target, VolleyError exception) {
        if (request.callback != null && !request.isCancelled()) {
            // shouldRetry counts first, so with a limit of 3 the first three failures retry and
            // the fourth is reported.
            if (!request.retryCounter.shouldRetry()) {
                request.retryCounter.reset();
                request.callback.onError(exception);
            } else {
                request.retry();
            }
        }
    }
}
