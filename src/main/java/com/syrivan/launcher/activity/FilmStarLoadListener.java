/*
 * Passes a film-star network result back to its activity. A failure shows the empty state; a
 * success hands over the categories first and then the screen entities. A null result on success
 * would throw, because both getters are called on it.
 */
package com.syrivan.launcher.activity;

import com.syrivan.launcher.model.FilterRet;
import com.syrivan.launcher.network.ResultListener;

class FilmStarLoadListener implements ResultListener<FilterRet> {

    final FilmStarDetailActivity activity;

    FilmStarLoadListener(FilmStarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.onEmpty();
    }

    @Override
    public void onSuccess(FilterRet result) {
        activity.setupCategories(result.getCategory());
        activity.addFilterEntities(result.getScreen());
    }
}
