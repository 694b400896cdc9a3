/*
 * Builds the count URL and sends a Gson request parsed as BoutiqueSetRet on the task's queue. The
 * outcome goes to the success and error handlers, which read the package-visible listener field
 * and call back into the task to retry or to start the next task. Set the listener before execute:
 * without one, both handlers drop the result and no retry is scheduled.
 */
package com.syrivan.request.task;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.syrivan.util.RequestErrorListener;
import com.syrivan.util.RequestListener;
import com.syrivan.request.callback.BaseListener;
import com.syrivan.request.callback.BoutiqueSetListener;
import com.syrivan.launcher.model.BoutiqueSetRet;
import com.syrivan.launcher.url.ApiUrls;
import com.syrivan.util.GsonRequest;

/**
 * Fetches a boutique set by count: movieNum movies and dramaNum dramas.
 */
public class BoutiqueSetTask extends BaseTask {

    private int movieNum;
    private int dramaNum;
    private RequestListener<BoutiqueSetRet> successHandler = new BoutiqueSuccessHandler(this);
    private RequestErrorListener errorHandler = new BoutiqueErrorHandler(this);
    BoutiqueSetListener listener;

    public BoutiqueSetTask(RequestQueue requestQueue, int movieNum, int dramaNum) {
        super(requestQueue);
        this.movieNum = movieNum;
        this.dramaNum = dramaNum;
    }

    @Override
    public void execute() {
        String url = ApiUrls.boutiqueCountUrl(movieNum, dramaNum);

        GsonRequest request = new GsonRequest(url, BoutiqueSetRet.class, null, successHandler, errorHandler);
        request.setShouldCache(false);
        // 5000 ms timeout and one Volley-level retry; a backoff multiplier of 0 keeps the same
        // timeout for that retry.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 1, 0f);
        request.setRetryPolicy(retryPolicy);
        RequestQueue requestQueue = this.getRequestQueue();
        requestQueue.add(request);
    }

    @Override
    public void setListener(BaseListener listener) {
        // Any other listener type throws ClassCastException here.
        this.listener = (BoutiqueSetListener)listener;
    }
}
