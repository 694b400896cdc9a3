/*
 * Caches a poster row's image and score text views along with the adapter that built it.
 */
package com.syrivan.launcher.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PosterViewHolder
{
    final MoviePosterAdapter owner;
    ImageView                poster;
    TextView                 text;

    PosterViewHolder(MoviePosterAdapter owner) { this.owner = owner; }
}
