/*
 * Error callback that takes the failed request as a plain Object, together with its VolleyError.
 */
package com.syrivan.util;

import com.android.volley.VolleyError;

public interface RequestErrorListener {
    void onErrorResponse(Object request, VolleyError error);
}
