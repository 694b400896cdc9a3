/*
 * Subject list callback: success receives the raw response JSON and the parsed subjects; failure
 * receives a Volley error.
 */
package com.syrivan.request.callback;

import com.android.volley.VolleyError;
import com.syrivan.launcher.model.Subject;

import java.util.List;

public interface SubjectListListener extends BaseListener{
    void onSuccess(String json, List<Subject> subjects);
    void onError(VolleyError e);
}
