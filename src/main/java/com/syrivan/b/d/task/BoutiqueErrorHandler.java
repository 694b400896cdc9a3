package com.syrivan.b.d.task;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * On network or parse failure, reports the error and retries while the task is not cancelled.
 */
class BoutiqueErrorHandler implements w {
    final BoutiqueSetTask task;
    BoutiqueErrorHandler(BoutiqueSetTask task) {
        this.task = task;
    }

    @Override
    public void a(Object response, ac error) {
        if(null != task.listener && !task.isCancelled()){
            task.listener.onError(error);
            task.retry();
        }
    }
}
