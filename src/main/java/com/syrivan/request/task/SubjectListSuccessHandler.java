/*
 * A result is ignored when there is no listener or the task is cancelled. A RET_OK code passes the
 * raw JSON and the d payload to the listener, then runs the next task if there is one. Any other
 * code is reported as a VolleyError that carries the code, and a retry is scheduled 3000 ms later.
 */
package com.syrivan.request.task;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.syrivan.util.RequestListener;
import com.syrivan.launcher.model.RetBase;
import com.syrivan.launcher.model.SubjectListRet;
import com.syrivan.util.GsonRequest;

class SubjectListSuccessHandler implements RequestListener<SubjectListRet> {
    final SubjectListTask task;

    SubjectListSuccessHandler(SubjectListTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Request<?> request, SubjectListRet subjectListRet) {

        if(null != task.listener && !task.isCancelled()){
            if(RetBase.RET_OK == subjectListRet.getR()){
                GsonRequest req = (GsonRequest) request;
                task.listener.onSuccess(req.getJsonString(), subjectListRet.getD());
                BaseTask next = task.getNext();
                if(null != next){
                    next.execute();
                }
            } else {
                task.listener.onError(new VolleyError("error = " + subjectListRet.getR()));
                task.retry();
            }
        }
    }
}
