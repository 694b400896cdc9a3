package com.syrivan.b.d.task;

import com.android.volley.p;
import com.android.volley.x;

/**
 * Counts a success, reports progress and marks one response of the round done.
 */
class StringBatchSuccessHandler implements x<Boolean> {
    final StringBatchTask task;

    StringBatchSuccessHandler(StringBatchTask task) {
        this.task = task;
    }

    @Override
    public void a(p<?> response, Boolean aBoolean) {
        task.successCount++;
        // The tag set in StringBatchTask.execute.
        String url = (String)response.b();
        if(task.listener != null ){
            // successCount is never reset, so progress runs up to initialCount across rounds.
            task.listener.onProgress(url, task.successCount, task.initialCount);
        }
        task.retry();
    }
}
