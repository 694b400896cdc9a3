package com.syrivan.launcher.fragment;

/**
 * Returns true for every request it is asked about.
 */
class DetailRetryPolicy implements com.android.volley.u_2 {
    final FilmDetailFragment owner;

    DetailRetryPolicy(FilmDetailFragment owner){
        this.owner=owner;
    }

    @Override
    public boolean a(com.android.volley.p<?> request) {
        return true;
    }
}
