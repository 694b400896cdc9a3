/*
 * Runs execute on the referenced task when message code 255 arrives, as posted by scheduleExecute.
 * Any other code, or a null reference, does nothing.
 */
package com.syrivan.request.task;

import android.os.Message;

import com.syrivan.util.WeakHandler;

class TaskHandler extends WeakHandler<BaseTask> {

    final BaseTask task;
    TaskHandler(BaseTask task, BaseTask weakObject) {
        super(weakObject);
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        BaseTask toExecute = this.getReference();
        if(toExecute != null){
            if(255 == msg.what){
                toExecute.execute();
            }
        }
    }
}
