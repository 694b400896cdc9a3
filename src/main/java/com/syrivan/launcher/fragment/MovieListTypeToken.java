/*
 * A Gson type token that supplies the MovieListRet type to fromJson calls. The owner reference is
 * only stored.
 */
package com.syrivan.launcher.fragment;

import com.syrivan.launcher.model.MovieListRet;
import com.google.gson.reflect.TypeToken;

class MovieListTypeToken extends TypeToken<MovieListRet> {

	final RecommendResponseListener owner;

	MovieListTypeToken(RecommendResponseListener owner) {
		super();
		this.owner = owner;
	}
}
