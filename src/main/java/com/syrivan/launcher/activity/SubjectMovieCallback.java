/*
 * Result listener for a subject's movie list: successful data goes to the activity's
 * onMoviesLoaded, while errors trigger no action here.
 */
package com.syrivan.launcher.activity;

import com.syrivan.launcher.model.SubjectMovieRet;
import com.syrivan.launcher.network.ResultListener;

class SubjectMovieCallback implements ResultListener<SubjectMovieRet> {

    final SpecialSeriesActivity activity;

    SubjectMovieCallback(SpecialSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {

    }

    @Override
    public void onSuccess(SubjectMovieRet data) {
        activity.onMoviesLoaded(data);
    }

}
