/*
 * Caches a letter cell's TextView, stored as its tag, plus owning adapter.
 */
package com.syrivan.launcher.adapter;

import android.widget.TextView;

class LetterViewHolder
{
	final LetterAdapter adapter;
	TextView textView;
	LetterViewHolder(LetterAdapter adapter){this.adapter = adapter;}
}
