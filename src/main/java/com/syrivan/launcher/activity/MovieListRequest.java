/*
 * Pages the category wall's movie list through BaseLoader, parsing responses into MovieListRet and
 * taking each page URL from the activity's buildRequestUrl.
 */
package com.syrivan.launcher.activity;

import android.content.Context;

import com.syrivan.content.loader.BaseLoader;
import com.syrivan.launcher.model.MovieListRet;

import java.lang.ref.WeakReference;

final class MovieListRequest extends BaseLoader<MovieListRet> {

	final CategoryWallActivity activity;
	private WeakReference<Context> contextRef;

	public MovieListRequest(CategoryWallActivity activity, Context context, com.android.volley.RequestQueue queue) {
		super(queue, MovieListRet.class);
		this.activity = activity;
		contextRef = new WeakReference<Context>(context);
	}

	@Override
	public String getPageUrl(int page) {
		// The local shadows the activity field; the URL comes from the weakly held context, which
		// must be a CategoryWallActivity, and null is returned once it has been collected.
		CategoryWallActivity activity = (CategoryWallActivity)contextRef.get();
		if (activity == null) return null;
		return activity.buildRequestUrl(page);
	}
	
	@Override
	public int getPageCount() {
		return 27;
	}
}
