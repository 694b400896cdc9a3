/*
 * Counts a verified download and reports progress against the initial URL count, then counts the
 * callback through retry. successCount runs across all rounds, so the third success out of five
 * calls onProgress(url, 3, 5).
 */
package com.syrivan.request.task;

import com.android.volley.Request;
import com.syrivan.util.RequestListener;

class StringBatchSuccessHandler implements RequestListener<Boolean> {
    final StringBatchTask task;

    StringBatchSuccessHandler(StringBatchTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Request<?> request, Boolean aBoolean) {
        task.successCount++;
        String url = (String) request.getTag();
        if(task.listener != null ){
            task.listener.onProgress(url, task.successCount, task.initialCount);
        }
        task.retry();
    }
}
