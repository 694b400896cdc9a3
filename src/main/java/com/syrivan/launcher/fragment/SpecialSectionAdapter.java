/*
 * Adapter with exactly two pages. The position equal to the fragment's firstTab inflates the
 * column layout and connects its SpecialPager to the flow indicator. The position equal to
 * secondTab inflates the list layout and gives its SpecialListFragment the parent container. Both
 * fragments are found by id and stored on the owner.
 */
package com.syrivan.launcher.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrivan.launcher.R;

public class SpecialSectionAdapter extends BaseAdapter {

	final SpecialFragment owner;

	private LayoutInflater inflater;

	public SpecialSectionAdapter(SpecialFragment fragment, Context context) {
		this.owner = fragment;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Fixed at two, so firstTab and secondTab must cover positions 0 and 1. A position that
		// matches neither tab returns a null view.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is returned as it is, so the fragment lookup and wiring happen only when
		// a page is first created.
		if (convertView == null) {
			if (position == owner.firstTab) {
				convertView = inflater.inflate(R.layout.layout_special_column,
						parent, false);
				owner.pager = (SpecialPager) owner.getFragmentManager()
						.findFragmentById(R.id.cf);
				owner.pager.setIndicator(owner.flowIndicator);
			} else if (position == owner.secondTab) {
				convertView = inflater.inflate(R.layout.layout_special_list,
						parent, false);
				owner.listFragment = (SpecialListFragment) owner
						.getFragmentManager().findFragmentById(
								R.id.fm_special_list);
				owner.listFragment.setContainer(parent);
			}
		}
		return convertView;
	}
}
