/*
 * Builds the recommend URL for the given page size and page, then sends a Gson request parsed as
 * SubjectListRet on the task's queue. Its success and error handlers read the package-visible
 * listener and call back into the task to retry or to start the next task. Set the listener before
 * execute: without one, both handlers drop the result and no retry is scheduled.
 */
package com.syrivan.request.task;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.syrivan.util.RequestErrorListener;
import com.syrivan.util.RequestListener;
import com.syrivan.request.callback.BaseListener;
import com.syrivan.request.callback.SubjectListListener;
import com.syrivan.launcher.model.SubjectListRet;
import com.syrivan.launcher.url.ApiUrls;
import com.syrivan.util.GsonRequest;

/**
 * Fetches one page of recommended subjects, pageSize subjects per page.
 */
public class SubjectListTask extends BaseTask {
    private int pageSize;
    private int page;
    private RequestListener<SubjectListRet> successHandler = new SubjectListSuccessHandler(this);
    private RequestErrorListener errorHandler = new SubjectListErrorHandler(this);

    SubjectListListener listener;

    public SubjectListTask(RequestQueue requestQueue, int pageSize, int page) {
        super(requestQueue);
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    public void execute() {
        String url = ApiUrls.subjectRecommendUrl(pageSize, page);
        GsonRequest request = new GsonRequest(url, SubjectListRet.class, null, successHandler, errorHandler);
        request.setShouldCache(false);
        // 5000 ms timeout and one Volley-level retry at the same timeout, because the backoff
        // multiplier is 0.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 1, 0f);
        request.setRetryPolicy(retryPolicy);
        RequestQueue requestQueue = this.getRequestQueue();
        requestQueue.add(request);
    }

    @Override
    public void setListener(BaseListener listener) {
        // Any other listener type throws ClassCastException here.
        this.listener = (SubjectListListener) listener;
    }
}
