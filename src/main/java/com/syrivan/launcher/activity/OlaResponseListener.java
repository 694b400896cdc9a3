/*
 * Handles a parsed resolution response for one source position. A null response, a result code
 * other than 1, or an empty entry list sends the activity to its next source. Otherwise it can
 * refresh the activity's definition list, then shows status 1 and passes the first entry's URL on
 * as a direct URL for the stored position.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

import com.syrivan.launcher.model.CrackOLA;
import com.syrivan.launcher.model.CrackOLARet;

import java.util.List;

class OlaResponseListener implements com.syrivan.util.RequestListener<CrackOLARet> {

    final int position;
    final boolean clear;

    final SelectSourceActivity activity;

    OlaResponseListener(SelectSourceActivity activity,
            boolean clear,
            int position) {
        this.activity = activity;
        this.clear = clear;
        this.position = position;
    }

    @Override
    public void onResponse(com.android.volley.Request<?> request, CrackOLARet response) {
        Log.d(SelectSourceActivity.TAG, "getURLByOLA:" + response);

        // A result code of 1 is the only success accepted here, and a null response counts as a
        // failure.
        if (response == null || response.getR() != 1) {
            activity.tryNextSource();
            return;
        }

        List<CrackOLA> entries = response.getD();
        if (entries == null || entries.size() <= 0) {
            activity.tryNextSource();
            return;
        }

        // 显示清晰度
        if (clear) {
            // The index is reset together with the list, so it refers to the first of the new
            // definitions.
            activity.definitions.clear();
            activity.definitionIndex = 0;
            activity.definitions.addAll(response.getHdArr());
        }

        activity.showStatus(1);

        // Only the first entry's URL is used, and any further entries are ignored.
        String url = entries.get(0).getUrl();
        activity.handleDirectUrl(url, position);
    }
}
