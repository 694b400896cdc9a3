/*
 * Empty marker type that the task callback interfaces extend, so Task.setListener can accept any
 * of them.
 */
package com.syrivan.request.callback;

public interface BaseListener {

}
