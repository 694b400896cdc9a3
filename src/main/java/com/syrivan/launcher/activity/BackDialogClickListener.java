/*
 * Handles the exit dialog's buttons: ok ends the whole app through ActivityStack using the
 * application context, and no only closes this dialog activity; clicks on any other view are
 * ignored.
 */
package com.syrivan.launcher.activity;

import android.view.View;

import com.syrivan.launcher.R;
import com.syrivan.util.ActivityStack;

class BackDialogClickListener implements View.OnClickListener {
    final BackActivity activity;

    BackDialogClickListener(BackActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            ActivityStack.getInstance().exitApp(this.activity.getApplicationContext());
        } else if (v.getId() == R.id.no) {
            this.activity.finish();
        }

    }
}
