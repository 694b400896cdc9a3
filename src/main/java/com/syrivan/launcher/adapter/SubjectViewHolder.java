/*
 * Caches a subject cell's ImageView as tag, plus owning adapter.
 */
package com.syrivan.launcher.adapter;

import android.widget.ImageView;

class SubjectViewHolder
{
	final SubjectAdapter adapter;
	ImageView imageView;
	SubjectViewHolder(SubjectAdapter adapter){this.adapter = adapter;}
}
