/*
 * Caches a wall cell's poster and title views so MovieWallAdapter can rebind recycled cells.
 */
package com.syrivan.launcher.activity;

import android.widget.ImageView;
import android.widget.TextView;

class MovieViewHolder {
	final MovieWallAdapter adapter;
	public ImageView imageView;
	public TextView textView;
	MovieViewHolder(MovieWallAdapter adapter) {
		this.adapter = adapter;
	}
}
