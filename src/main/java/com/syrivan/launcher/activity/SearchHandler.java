/*
 * Handler that holds the search activity through WeakHandler and, for any message, runs a keyword
 * search with the message object as text.
 */
package com.syrivan.launcher.activity;

import android.os.Message;

import com.syrivan.util.WeakHandler;

class SearchHandler extends WeakHandler<SearchActivity> {

    final SearchActivity searchActivity;

    SearchHandler(SearchActivity searchActivity, SearchActivity ref) {
        super(ref);
        this.searchActivity = searchActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        final SearchActivity activity = getReference();
        // When getReference returns null, the message is ignored.
        if (activity != null) {
            // A null obj becomes the text "null", and that text is then searched.
            String text = String.valueOf(msg.obj);
            activity.searchKeyword(text);
        }
    }

}
