/*
 * Volley error callback for the film detail request: it logs the error message under the
 * fragment's tag, then has the fragment show its network error state.
 */
package com.syrivan.launcher.fragment;

import android.util.Log;

import com.android.volley.VolleyError;

class DetailErrorListener implements com.android.volley.Response.ErrorListener {
    final FilmDetailFragment owner;

    DetailErrorListener(FilmDetailFragment owner){
        this.owner=owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(owner.tag, "error:"+error.getMessage());
        owner.showNetworkError();
    }
}
