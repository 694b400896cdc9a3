package com.syrivan.b.d.task;

import com.android.volley.ac;
import com.android.volley.p;
import com.android.volley.x;
import com.syrivan.launcher.model.SubjectListRet;
import com.syrivan.util.GsonRequest;

class SubjectListSuccessHandler implements x<SubjectListRet> {
    final SubjectListTask task;

    SubjectListSuccessHandler(SubjectListTask task) {
        this.task = task;
    }

    @Override
    public void a(p<?> response, SubjectListRet subjectListRet) {

        // With no listener, or after cancel, the result is dropped and no retry or next task runs.
        if(null != task.listener && !task.isCancelled()){
            // A response code other than 1 counts as failure and is retried.
            if(1 == subjectListRet.getR()){
                GsonRequest req = (GsonRequest) response;
                task.listener.onSuccess(req.getJsonString(), subjectListRet.getD());
                BaseTask next = task.getNext();
                if(null != next){
                    next.execute();
                }
            } else {
                task.listener.onError(new ac("error = " + subjectListRet.getR()));
                task.retry();
            }
        }
    }
}
