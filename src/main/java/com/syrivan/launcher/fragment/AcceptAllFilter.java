/*
 * A Volley request filter whose apply method matches every request it is given, with no condition
 * checked.
 */
package com.syrivan.launcher.fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class AcceptAllFilter implements RequestQueue.RequestFilter {

	final GoodsRecomment owner;

	AcceptAllFilter(GoodsRecomment owner) {
		this.owner = owner;
	}

	@Override
	public boolean apply(Request<?> req) {
		return true;
	}
}
