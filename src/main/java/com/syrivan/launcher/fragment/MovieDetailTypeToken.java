/*
 * Gson TypeToken capturing MovieDetailRet so that the response listener can get its Type for
 * deserialization.
 */
package com.syrivan.launcher.fragment;

import com.syrivan.launcher.model.MovieDetailRet;
import com.google.gson.reflect.TypeToken;

class MovieDetailTypeToken extends TypeToken<MovieDetailRet>{
    final MovieDetailResponseListener owner;

    MovieDetailTypeToken(MovieDetailResponseListener owner){
        this.owner=owner;
    }
}
