/*
 * When the filter index selection changes, it logs each index. FilmFilterActivity then returns the
 * selected indexes to its caller as an "index" extra with RESULT_OK and finishes.
 */
package com.syrivan.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.syrivan.launcher.view.OnIndexChangeListener;

import java.io.Serializable;
import java.util.List;

class FilterSelectionListener implements OnIndexChangeListener {

	final FilmFilterActivity activity;
	
	FilterSelectionListener(FilmFilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onIndexChanged(List<Integer> indexes) {
		Intent intent = new Intent();
		// The cast throws ClassCastException unless the list implementation is Serializable, as
		// ArrayList is.
		intent.putExtra("index", (Serializable) indexes);
		for (int i = 0; i < indexes.size(); i++) {
			Log.d(activity.TAG, "onIndex:" + String.valueOf(indexes.get(i)));
		}
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
