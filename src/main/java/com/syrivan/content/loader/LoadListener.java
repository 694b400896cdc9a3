/*
 * Outcome callbacks for a paged load: empty, loaded or failed.
 */
package com.syrivan.content.loader;

import com.android.volley.VolleyError;
import com.syrivan.request.callback.BaseListener;

public interface LoadListener<T> extends BaseListener {

    void onEmpty();

    void onLoaded(T result);

    void onError(VolleyError error);
}
