/*
 * Makes the search screen's delete key remove the last character from the activity's input view
 * and passes the shortened text to onInputChanged.
 */
package com.syrivan.launcher.activity;

import android.view.View;
import android.widget.TextView;

class SearchDeleteClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchDeleteClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        TextView searchTextView = activity.inputView;
        StringBuffer buff = new StringBuffer(searchTextView.getText());
        int length = buff.length();
        // Empty input is left unchanged and onInputChanged is not called.
        if (length > 0) {
            int lastIndex = length - 1;
            buff.deleteCharAt(lastIndex);
            searchTextView.setText(buff);
            activity.onInputChanged(buff.toString());

        }
    }
}
