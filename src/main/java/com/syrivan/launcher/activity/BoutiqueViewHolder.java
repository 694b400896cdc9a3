/*
 * Caches a film bank cell's poster and title views so BoutiqueAdapter can rebind recycled cells.
 */
package com.syrivan.launcher.activity;

import android.widget.ImageView;
import android.widget.TextView;

class BoutiqueViewHolder {

	final BoutiqueAdapter adapter;
	
	public ImageView imageView;
	public TextView textView;
	BoutiqueViewHolder(BoutiqueAdapter adapter) {
		this.adapter = adapter;
	}
}
