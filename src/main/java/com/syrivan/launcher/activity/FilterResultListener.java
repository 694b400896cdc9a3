/*
 * Routes the filter request result into CategoryWallActivity. On success it applies the categories
 * first and then adds the screen entries. On any error it calls onEmpty.
 */
package com.syrivan.launcher.activity;

import com.syrivan.launcher.model.FilterRet;
import com.syrivan.launcher.network.ResultListener;

class FilterResultListener implements ResultListener<FilterRet> {

	final CategoryWallActivity activity;
	
	FilterResultListener(CategoryWallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(com.android.volley.VolleyError error) {
		activity.onEmpty();
	}
	
	@Override
	public void onSuccess(FilterRet filter) {
		activity.applyFilters(filter.getCategory());
		activity.addFilterEntities(filter.getScreen());
	}
}
