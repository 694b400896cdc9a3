/*
 * Fetches JSON with Volley through a GsonRequest that parses it into the given response type. The
 * outcome goes through ResponseListener and ErrorListener to the UpdateCallback. Volley's own
 * retries are turned off; instead, ErrorListener consults RetryCounter and calls retry. resume
 * cancels any pending call by its tag and resets the counter before the base class continues.
 */
package com.syrivan.update;

import com.android.volley.RequestQueue;
import com.syrivan.util.RequestErrorListener;
import com.syrivan.util.RequestListener;
import com.syrivan.request.callback.BaseListener;
import com.syrivan.request.task.BaseTask;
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

    /**
     * Both listeners keep this request so they can read its callback, counter and cancelled state.
     */
    private RequestListener<T> responseListener = new ResponseListener(this);

    private RequestErrorListener errorListener = new ErrorListener(this);

    public UpdateRequest(RequestQueue requestQueue, Class<T> tClass, int maxRetries, UpdateCallback<T> callback) {
        super(requestQueue);
        this.responseType = tClass;
        this.callback = callback;
        this.retryCounter = new RetryCounter(this, maxRetries);
    }

    @Override
    public void execute() {
        // A fresh random tag for each execution lets resume cancel just this request's call in the
        // queue.
        requestTag = Double.toString(Math.random());
        GsonRequest<T> gsonRequest = new GsonRequest<>(url, responseType, null, responseListener, errorListener);
        // Caching is off, so each check reaches the server.
        gsonRequest.setShouldCache(false);
        // A 5000 ms timeout with zero Volley retries sends every failure straight to
        // ErrorListener.
        gsonRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(5000, 0, 0f));
        gsonRequest.setTag(requestTag);
        getRequestQueue().add(gsonRequest);
    }

    @Override
    public void setListener(BaseListener listener) {

    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void resume() {
        // requestTag is null until the first execute.
        if (requestTag != null) getRequestQueue().cancelAll(requestTag);
        retryCounter.reset();
        super.resume();
    }
}
