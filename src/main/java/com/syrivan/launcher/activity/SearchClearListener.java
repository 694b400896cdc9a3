/*
 * Long-press handler that clears the search input and notifies the activity with an empty query,
 * but only when the field holds text.
 */
package com.syrivan.launcher.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

// 长按清除内容
class SearchClearListener implements View.OnLongClickListener {

    final SearchActivity searchActivity;

    SearchClearListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        TextView inputView = searchActivity.inputView;
        if (!TextUtils.isEmpty(inputView.getText())) {
            inputView.setText("");
            searchActivity.onInputChanged("");
        }
        // Returning true consumes the long press.
        return true;
    }
}
