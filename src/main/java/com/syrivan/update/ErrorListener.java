package com.syrivan.update;

import com.android.volley.ac;
import com.android.volley.w;

class ErrorListener implements w {

    final UpdateRequest request;

    ErrorListener(UpdateRequest updateRequest) {
        this.request = updateRequest;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(Object target, ac exception) {
        if (request.callback != null && !request.isCancelled()) {
            if (!request.retryCounter.shouldRetry()) {
                request.retryCounter.reset();
                request.callback.onError(exception);
            } else {
                request.retry();
            }
        }
    }
}
