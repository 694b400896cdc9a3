/*
 * Passes a successful update response, plus the raw JSON text, to the owning UpdateRequest's
 * callback, unless that request was cancelled or has no callback.
 */
package com.syrivan.update;

import com.android.volley.Request;
import com.syrivan.util.RequestListener;
import com.syrivan.util.GsonRequest;

@SuppressWarnings("unchecked")
class ResponseListener implements RequestListener {

    final UpdateRequest request;

    ResponseListener(UpdateRequest updateRequest) {
        this.request = updateRequest;
    }

    @Override
    public void onResponse(Request request, Object response) {
        if (this.request.callback != null && !this.request.isCancelled()) {
            // The cast relies on UpdateRequest.execute always building a GsonRequest.
            this.request.callback.onSuccess(response, ((GsonRequest)request).getJsonString());
        }
    }
}
