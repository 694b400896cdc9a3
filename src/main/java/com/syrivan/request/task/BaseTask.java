/*
 * Base for network tasks that share a Volley request queue, a cancelled flag and a handler for
 * which message code 255 makes TaskHandler call execute. retry schedules execute 3000 ms later
 * unless the task is cancelled, and cancel removes any pending scheduled run. resume only clears
 * the flag, so a caller must then call execute or retry again. Subclasses supply execute and
 * setListener.
 */
package com.syrivan.request.task;

import com.android.volley.RequestQueue;
import com.syrivan.request.callback.BaseListener;
import com.syrivan.request.callback.Task;
import com.syrivan.util.WeakHandler;

public abstract class BaseTask implements Task {
    public static final String TAG = BaseTask.class.getSimpleName();
    protected WeakHandler<BaseTask> handler = new TaskHandler(this, this);
    private RequestQueue requestQueue;

    private boolean cancelled;
    private BaseTask next;
    public BaseTask(RequestQueue requestQueue){
        this.requestQueue = requestQueue;
    }



    @Override
    public void execute() {

    }

    public void scheduleExecute(int delay){
        handler.sendEmptyMessageDelayed(255, delay);
    }


    @Override
    public void setListener(BaseListener listener) {

    }


    public RequestQueue getRequestQueue(){
        return requestQueue;
    }

    public void cancel(){
        cancelled = true;
        handler.removeMessages(255);
    }

    public boolean isCancelled(){
        return cancelled;
    }

    public void resume(){
        cancelled = false;
    }

    public void retry(){
        if(!cancelled){
            this.scheduleExecute(3000);
        }
    }

    public BaseTask getNext(){
        return next;
    }

}
