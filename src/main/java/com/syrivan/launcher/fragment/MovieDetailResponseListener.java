package com.syrivan.launcher.fragment;

import android.annotation.SuppressLint;
import android.os.Build;

import com.syrivan.launcher.model.Movie;
import com.syrivan.launcher.model.MovieDetailRet;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;

class MovieDetailResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final FilmDetailFragment owner;

    MovieDetailResponseListener(FilmDetailFragment owner){
        this.owner=owner;
    }

    /**
     * Drops the response when the activity is destroyed (checked only on API 17 and later). A body
     * that parses to null passes a null movie to bindMovie.
     */
    @SuppressLint("NewApi")
    @Override
    public void onResponse(JSONObject response) {
        boolean destroyed = false;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            destroyed=owner.getActivity().isDestroyed();
        }
        if (destroyed) {
            return;
        }
        Gson gson = new Gson();
        Type type = new MovieDetailTypeToken(this).getType();
        MovieDetailRet detailRet = gson.fromJson(response.toString(), type);
        Movie movie = detailRet != null ? detailRet.getD() : null;
        owner.bindMovie(movie);
    }
}
