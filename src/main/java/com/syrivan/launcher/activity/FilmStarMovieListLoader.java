/*
 * Pages through the film-star movie list on the shared request queue and parses each response as
 * MovieListRet. Each page URL is built by the activity, which is reached through a weak reference
 * to the context passed at construction.
 */
package com.syrivan.launcher.activity;

import android.content.Context;

import com.syrivan.content.loader.BaseLoader;
import com.syrivan.launcher.model.MovieListRet;

import java.lang.ref.WeakReference;

final class FilmStarMovieListLoader extends BaseLoader<MovieListRet> {

    final FilmStarDetailActivity activity;

    private WeakReference<Context> contextRef;

    public FilmStarMovieListLoader(FilmStarDetailActivity activity, Context context, com.android.volley.RequestQueue queue) {
        super(queue, MovieListRet.class);
        this.activity = activity;
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public String getPageUrl(int page) {
        // The weak context must be the activity itself; once it is collected, null is returned as
        // the page URL.
        FilmStarDetailActivity activity = (FilmStarDetailActivity) contextRef.get();
        return activity == null ? null : activity.buildRequestUrl(page);
    }

    @Override
    public int getPageCount() {
        // The page count is a fixed constant and does not depend on any loaded data.
        return 27;
    }
}
