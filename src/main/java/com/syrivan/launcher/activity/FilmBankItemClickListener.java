/*
 * Turns a click on a film bank grid cell into opening that boutique's detail, looking the item up
 * by position in the activity's adapter.
 */
package com.syrivan.launcher.activity;

import android.view.View;
import android.widget.AdapterView;

class FilmBankItemClickListener implements AdapterView.OnItemClickListener {

	final FilmBankActivity activity;
	
	FilmBankItemClickListener(FilmBankActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openBoutiqueDetail(activity.adapter.getItemAt(position));
	}

}
