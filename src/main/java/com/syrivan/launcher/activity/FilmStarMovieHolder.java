/*
 * Caches the poster and name views of one grid cell, found once at inflation, so a recycled cell
 * can skip findViewById.
 */
package com.syrivan.launcher.activity;

import android.widget.ImageView;
import android.widget.TextView;

class FilmStarMovieHolder {
    ImageView posterView;
    TextView nameView;

    final FilmStarMovieAdapter adapter;

    FilmStarMovieHolder(FilmStarMovieAdapter adapter) {
        this.adapter = adapter;
    }
}
