/*
 * Unit of work that can be started and be given a callback listener.
 */
package com.syrivan.request.callback;

public interface Task {
    void execute();
    void setListener(BaseListener listener);

}
