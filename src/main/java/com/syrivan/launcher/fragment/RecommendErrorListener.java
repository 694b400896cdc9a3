package com.syrivan.launcher.fragment;

import android.util.Log;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Volley error listener; it logs the message and marks the owner as not ready.
 */
class RecommendErrorListener implements w {

	final GoodsRecomment owner;

	RecommendErrorListener(GoodsRecomment owner) {
		this.owner = owner;
	}

	@Override
	public void a(Object originalRequest, ac error) {
		Log.d(owner.tag, "error:" + error.getMessage());
		owner.ready = false;
	}
}
