package com.syrivan.launcher.activity;

import android.view.View;
import android.widget.AdapterView;

import com.syrivan.launcher.model.Boutique;

class FilmBankItemClickListener implements AdapterView.OnItemClickListener {

	final FilmBankActivity activity;
	
	FilmBankItemClickListener(FilmBankActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The clicked position indexes the activity's adapter directly.
		activity.openBoutiqueDetail((Boutique) activity.adapter.getItemAt(arg2));
	}

}
