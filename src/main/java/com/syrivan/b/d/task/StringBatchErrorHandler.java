package com.syrivan.b.d.task;

import com.android.volley.ac;
import com.android.volley.p;
import com.android.volley.w;

/**
 * Puts the failed URL back for the next round and marks one response done.
 */
class StringBatchErrorHandler implements w{

    final StringBatchTask task;

    StringBatchErrorHandler(StringBatchTask task) {
        this.task = task;
    }

    @Override
    public void a(Object response, ac error) {
        p p = (p)response;
        String url = (String)p.b();
        // Has to happen before retry, or the last response of a round would find urls empty and
        // report completion.
        task.urls.add(url);

        if(null != task.listener){
            task.listener.onError(url, error);
        }
        task.retry();
    }
}
