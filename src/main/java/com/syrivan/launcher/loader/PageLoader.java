/*
 * Chained task that fetches one page of type T through a Gson request over Volley and reports it
 * to a ResultListener. execute sends a single attempt, and the two package-level listeners handle
 * the reply. They retry through loader.retry while retryCounter allows, report the error
 * otherwise, and start the next chained task after a success.
 */
package com.syrivan.launcher.loader;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.syrivan.util.RequestErrorListener;
import com.syrivan.util.RequestListener;
import com.syrivan.request.callback.BaseListener;
import com.syrivan.request.task.BaseTask;
import com.syrivan.launcher.model.RetPage;
import com.syrivan.launcher.network.ResultListener;
import com.syrivan.util.GsonRequest;

public class PageLoader<T extends RetPage> extends BaseTask {
    private RequestListener<T> successListener;
    private RequestErrorListener errorListener;
    private Class<T> pageClass;
    private String url;

    /**
     * Read by both listeners, which ignore replies while it is null.
     */
    ResultListener<T> callback;
    RetryCounter retryCounter;

    private String requestTag;

    public PageLoader(RequestQueue requestQueue, Class<T> pageClass, int retryCount, ResultListener<T> callback) {
        super(requestQueue);
        successListener = new PageResponseListener(this);
        errorListener = new ErrorResponseListener(this);
        this.pageClass = pageClass;
        this.callback = callback;
        this.retryCounter = new RetryCounter(this, retryCount);
    }
    @Override
    public void setListener(BaseListener listener) {

    }

    @Override
    public void execute() {
        // A fresh random tag for each request lets resume cancel just the request in flight.
        requestTag = Double.toString(Math.random());
        GsonRequest<T> request = new GsonRequest<T>(url, pageClass, null, successListener, errorListener);
        request.setShouldCache(false);
        // Volley itself makes no retries, since RetryCounter counts them instead.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5*1000,//timeout
                0,//no retry attempt
                0
        ));
        request.setTag(requestTag);
        getRequestQueue().add(request);
    }

    /**
     * Must be set before execute.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void resume() {
        if (requestTag != null)
            getRequestQueue().cancelAll(requestTag);
        retryCounter.reset();
        super.resume();
    }

}
