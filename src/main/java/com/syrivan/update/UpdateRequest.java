package com.syrivan.update;

import com.android.volley.s;
import com.android.volley.w;
import com.android.volley.x;
import com.syrivan.b.d.callback.BaseListener;
import com.syrivan.b.d.task.BaseTask;
import com.syrivan.update.callback.UpdateCallback;
import com.syrivan.util.GsonRequest;

public class UpdateRequest<T> extends BaseTask {


    /**
     * callback
     */
    UpdateCallback<T> callback;

    /**
     * responseType
     */
    private Class<T> responseType;

    RetryCounter retryCounter;

    private String requestTag;

    private String url;

    private x<T> responseListener = new ResponseListener(this);

    private w errorListener = new ErrorListener(this);

    public UpdateRequest(s requestQueue, Class<T> tClass, int maxRetries, UpdateCallback<T> callback) {
        super(requestQueue);
        this.responseType = tClass;
        this.callback = callback;
        this.retryCounter = new RetryCounter(this, maxRetries);
    }

    @Override
    public void execute() {
        requestTag = Double.toString(Math.random());
        GsonRequest<T> gsonRequest = new GsonRequest<>(url, responseType, null, responseListener, errorListener);
        gsonRequest.a(false);
        gsonRequest.a(new com.android.volley.f(5000, 0, 0f));
        gsonRequest.a((Object) requestTag);
        getRequestQueue().a(gsonRequest);
    }

    @Override
    public void setListener(BaseListener listener) {

    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void resume() {
        if (requestTag != null) getRequestQueue().a(requestTag);
        retryCounter.reset();
        super.resume();
    }
}
