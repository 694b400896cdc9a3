/*
 * Caches a movie cell's ImageView as tag, plus owning adapter.
 */
package com.syrivan.launcher.adapter;

import android.widget.ImageView;

class MovieViewHolder
{
	final MovieAdapter adapter;
	ImageView imageView;

	MovieViewHolder(MovieAdapter adapter){this.adapter = adapter;}
}
