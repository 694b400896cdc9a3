package com.syrivan.launcher.fragment;

import com.android.volley.p;
import com.android.volley.u_2;

/**
 * Request filter that matches every request, so whatever uses it applies to all of them.
 */
class AcceptAllFilter implements u_2 {

	final GoodsRecomment owner;

	AcceptAllFilter(GoodsRecomment owner) {
		this.owner = owner;
	}

	@Override
	public boolean a(p<?> req) {
		return true;
	}
}
