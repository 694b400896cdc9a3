/*
 * When an item in the special list is clicked, takes the Subject at that position from the
 * fragment's adapter and passes it to the fragment's openSeries.
 */
package com.syrivan.launcher.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.syrivan.launcher.model.Subject;

class SpecialItemClickListener implements AdapterView.OnItemClickListener {

	final SpecialListFragment owner;

	SpecialItemClickListener(SpecialListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final Subject item = owner.adapter.getItemAt(position);
		owner.openSeries(item);
	}
}
