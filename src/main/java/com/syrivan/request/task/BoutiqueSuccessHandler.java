/*
 * A result is ignored when there is no listener or the task is cancelled. A RET_OK code passes the
 * raw JSON and the d payload to the listener, then runs the next task if there is one. Any other
 * code is reported as a VolleyError that carries the code, and a retry is scheduled 3000 ms later.
 */
package com.syrivan.request.task;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.syrivan.util.RequestListener;
import com.syrivan.launcher.model.BoutiqueSetRet;
import com.syrivan.launcher.model.RetBase;
import com.syrivan.util.GsonRequest;

/**
 * 精品集请求返回处理
 */
class BoutiqueSuccessHandler implements RequestListener<BoutiqueSetRet> {

    final BoutiqueSetTask task;

    BoutiqueSuccessHandler(BoutiqueSetTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Request<?> request, BoutiqueSetRet ret) {
        if(null != task.listener && !task.isCancelled()){
            if(RetBase.RET_OK == ret.getR()){
                GsonRequest req = (GsonRequest) request;
                task.listener.onSuccess(req.getJsonString(), ret.getD());
                BaseTask next = task.getNext();
                if(null != next){
                    next.execute();
                }
            } else {
                task.listener.onError(new VolleyError("error = " + ret.getR()));
                task.retry();
            }
        }
    }
}
