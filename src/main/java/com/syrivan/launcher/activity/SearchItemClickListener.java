/*
 * Appends the clicked adapter item, in the string form that StringBuffer.append(Object) gives it,
 * to the search input and reports the new text to onInputChanged.
 */
package com.syrivan.launcher.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syrivan.launcher.R;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int maxSearchLetters = activity.getResources().getInteger(R.integer.maxLength);
        TextView searchTextView = activity.inputView;
        StringBuffer buff = new StringBuffer(searchTextView.getText());
        // Once the text is R.integer.maxLength characters long, clicks change nothing. For
        // example, with a limit of 10 a click at length 9 is accepted and a click at length 10 is
        // ignored.
        if (buff.length() < maxSearchLetters) {
            Object item = parent.getAdapter().getItem(position);
            buff.append(item);
            searchTextView.setText(buff);
            activity.onInputChanged(buff.toString());
        }
    }
}
