/*
 * Merges a resolved URL response into the activity's source list and then always reports the list
 * as loaded. Play URLs are inserted at the front, and the BT list is stored on the activity. A
 * single Magnetic entry is appended when the BT list is not empty.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

import com.syrivan.launcher.model.CrackAllURL;
import com.syrivan.launcher.model.CrackURL;
import com.syrivan.launcher.model.CrackURLRet;
import com.syrivan.launcher.model.Magnetic;

import java.util.List;

class UrlResponseListener implements com.syrivan.util.RequestListener<CrackURLRet> {

    final SelectSourceActivity activity;

    UrlResponseListener(SelectSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.android.volley.Request<?> request, CrackURLRet response) {
        Log.d(SelectSourceActivity.TAG, "getURL:" + response);
        // A result code of 1 is the only success; otherwise the existing list is reported as it
        // is.
        if (response == null || response.getR() != 1) {
            activity.onSourcesLoaded(activity.sources);
            return;
        }

        CrackAllURL urls = response.getD();
        List<CrackURL> playSources = null;
        if (urls != null) {
            playSources = urls.getPlayurl();
            // movieUrls is overwritten only when data is present, so a response with null data
            // keeps the previous BT list.
            activity.movieUrls = urls.getBtsource();
        }
        if (playSources != null && playSources.size() > 0) {
            // Inserting at index 0 places the play URLs, in response order, ahead of the sources
            // already in the list.
            activity.sources.addAll(0, playSources);
        }
        if (activity.movieUrls != null && activity.movieUrls.size() > 0) {
            // One placeholder entry stands for the whole BT list.
            Magnetic bt = new Magnetic();
            activity.sources.add(bt);
        }

        activity.onSourcesLoaded(activity.sources);
    }
}
