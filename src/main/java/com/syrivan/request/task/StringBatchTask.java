/*
 * Downloads URLs in rounds with BooleanRequest, and the given verifier checks each one. execute
 * sends every pending URL and empties the list; the error handler adds failures back, and both
 * handlers call retry once per callback. When a round's callbacks reach its size, an empty list
 * calls onComplete; otherwise the failures are sent again 3000 ms later unless the task is
 * cancelled. For example, 5 URLs with 2 failures run a second round of 2.
 */
package com.syrivan.request.task;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.syrivan.util.RequestErrorListener;
import com.syrivan.util.RequestListener;
import com.syrivan.request.callback.BaseListener;
import com.syrivan.request.callback.DownloadListener;
import com.syrivan.util.BooleanRequest;
import com.syrivan.util.SignatureVerifier;

import java.util.ArrayList;
import java.util.List;

public class StringBatchTask extends BaseTask{

    /**
     * Pending URLs; emptied when a round starts and refilled only by failures.
     */
    List<String> urls = new ArrayList<>();
    private RequestListener<Boolean> successHandler = new StringBatchSuccessHandler(this);
    private RequestErrorListener errorHandler = new StringBatchErrorHandler(this);
    DownloadListener listener;
    int successCount = 0;
    /** 初始数量 */
    int initialCount;
    /** 本轮已回调次数，每次调用 retry 计数 */
    private int downTimes;
    /** 本轮下载数量 */
    private int totalCount;
    private SignatureVerifier verifier;

    public StringBatchTask(RequestQueue requestQueue, SignatureVerifier verifier, List<String> urls) {
        super(requestQueue);
        this.urls.addAll(urls);
        initialCount = this.urls.size();
        this.verifier = verifier;
    }

    @Override
    public void execute() {
        // Per-round counters: totalCount is the number of callbacks this round waits for before
        // deciding.
        downTimes = 0;
        totalCount = urls.size();
        if(urls.isEmpty() && listener != null){
            //没有待下载的地址，直接完成
            listener.onComplete();
        } else {
            // Sends from a copy so urls can be cleared now and collect this round's failures.
            List<String> urlCopy = new ArrayList<>(urls);
            urls.clear();
            //失败的地址会在错误回调中重新加入 urls
            RequestQueue queue = getRequestQueue();
            for(String url : urlCopy){
                BooleanRequest request = new BooleanRequest(url, successHandler, errorHandler);
                request.setVerifier(verifier);
                // 8000 ms timeout with no Volley-level retries; failed URLs wait for the next
                // round instead.
                request.setRetryPolicy(new DefaultRetryPolicy(8000, 0, 0f));
                request.setShouldCache(false);
                // The tag carries the URL back to both handlers.
                request.setTag(url);
                queue.add(request);
            }
        }

    }

    @Override
    public void setListener(BaseListener listener) {
        this.listener = (DownloadListener)listener;
    }

    @Override
    public void retry() {
        downTimes++;
        Log.d(TAG, "downTimes = " + downTimes);
        //成功和失败都会计数，全部回调后再判断
        if(downTimes >= totalCount){
            if(urls.isEmpty() && listener != null){
                //全部下载完成，没有失败的
                listener.onComplete();
            } else{
                // Failures remain, so another round is scheduled in 3000 ms unless the task is
                // cancelled.
                super.retry();
            }
        }
    }
}
