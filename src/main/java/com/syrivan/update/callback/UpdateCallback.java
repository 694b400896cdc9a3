/*
 * Result of an update check: either the parsed response together with its JSON, or a Volley error.
 */
package com.syrivan.update.callback;

import com.android.volley.VolleyError;

public interface UpdateCallback<T> {

    /**
     * @param json 服务器返回的原始json
     */
    void onSuccess(T response, String json);

    void onError(VolleyError e);
}
