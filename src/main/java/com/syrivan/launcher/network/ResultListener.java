/*
 * Listener that receives either a typed result or a Volley error.
 */
package com.syrivan.launcher.network;

import com.android.volley.VolleyError;
import com.syrivan.request.callback.BaseListener;

public interface ResultListener<T> extends BaseListener {
    public void onSuccess(T result);
    public void onError(VolleyError error);
}
