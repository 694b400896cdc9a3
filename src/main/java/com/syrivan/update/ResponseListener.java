package com.syrivan.update;

import com.android.volley.p;
import com.android.volley.x;
import com.syrivan.util.GsonRequest;

@SuppressWarnings("unchecked")
class ResponseListener implements x {

    final UpdateRequest request;

    ResponseListener(UpdateRequest updateRequest) {
        this.request = updateRequest;
    }

    @Override
    public void a(p request, Object response) {
        if (this.request.callback != null && !this.request.isCancelled()) {
            this.request.callback.onSuccess(response, ((GsonRequest)request).getParsedResponse());
        }
    }
}
