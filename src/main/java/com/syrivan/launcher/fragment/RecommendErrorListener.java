/*
 * When a Volley request fails, logs the error message under the owner's tag and sets the owner's
 * ready flag to false.
 */
package com.syrivan.launcher.fragment;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class RecommendErrorListener implements Response.ErrorListener {

	final GoodsRecomment owner;

	RecommendErrorListener(GoodsRecomment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d(owner.tag, "error:" + error.getMessage());
		owner.ready = false;
	}
}
