/*
 * Volley request filter whose apply accepts every request, so passing it to RequestQueue.cancelAll
 * matches all queued requests.
 */
package com.syrivan.launcher.fragment;

class DetailAcceptAllFilter implements com.android.volley.RequestQueue.RequestFilter {
    final FilmDetailFragment owner;

    DetailAcceptAllFilter(FilmDetailFragment owner){
        this.owner=owner;
    }

    @Override
    public boolean apply(com.android.volley.Request<?> request) {
        return true;
    }
}
