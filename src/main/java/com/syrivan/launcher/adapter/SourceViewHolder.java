/*
 * Caches a source row's TextView as its tag, plus owning adapter.
 */
package com.syrivan.launcher.adapter;

import android.widget.TextView;

class SourceViewHolder
{
	final SourceAdapter adapter;
	TextView textView;
	SourceViewHolder(SourceAdapter adapter){this.adapter = adapter;}
}
