/*
 * Parses a recommendation JSON response into a MovieListRet with Gson. If the response has a
 * non-empty list, the list goes to the owner through setMovies and ready becomes true; otherwise
 * ready is set to false.
 */
package com.syrivan.launcher.fragment;

import android.os.Build;

import com.android.volley.Response;
import com.syrivan.launcher.model.MovieListRet;
import com.google.gson.Gson;

import org.json.JSONObject;

class RecommendResponseListener implements Response.Listener<JSONObject> {

	final GoodsRecomment owner;

	RecommendResponseListener(GoodsRecomment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject response) {
		// On API 17 and later, a response that arrives after the activity is destroyed is dropped.
		// Older versions skip this check because isDestroyed is not available there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&& owner.getActivity().isDestroyed()) {
			return;
		}

		Gson gson = new Gson();
		MovieListRet ret = gson.fromJson(response.toString(),
				new MovieListTypeToken(this).getType());
		ret.getD();
		if (ret == null || ret.getD() == null || ret.getD().size() <= 0) {
			owner.ready = false;
			return;
		}

		owner.ready = true;
		owner.setMovies(ret.getD());
	}
}
