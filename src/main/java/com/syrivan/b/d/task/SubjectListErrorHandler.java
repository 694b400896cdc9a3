package com.syrivan.b.d.task;

import com.android.volley.ac;
import com.android.volley.w;

class SubjectListErrorHandler implements w{

    final SubjectListTask task;

    SubjectListErrorHandler(SubjectListTask task) {
        this.task = task;
    }

    @Override
    public void a(Object response, ac error) {
        // Reports the error and retries while the task is not cancelled.
        if(null != task.listener && !task.isCancelled()){
            task.listener.onError(error);
            task.retry();
        }
    }
}
