/*
 * Handles the restart dialog: ok restarts the app through RebootActivity.restartApp with the base
 * context, and any click, ok or not, then closes the dialog.
 */
package com.syrivan.launcher.activity;

import android.view.View;

import com.syrivan.launcher.R;

class RebootClickListener implements View.OnClickListener {
	final RebootActivity activity;

	RebootClickListener(RebootActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.ok) {
			RebootActivity.restartApp(this.activity.getBaseContext());
		}

		this.activity.finish();
	}
}
