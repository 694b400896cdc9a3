/*
 * Forwards image download progress from ContentManager's batch task to the manager's
 * ContentListener. Each finished URL asks for that poster to be decoded, and completion signals
 * that posters are ready. Per-URL errors are only logged, so a failed image produces no poster
 * request.
 */
package com.syrivan.content.loader;

import android.util.Log;

import com.android.volley.VolleyError;
import com.syrivan.request.callback.DownloadListener;

class DownloadCallback implements DownloadListener {
    final ContentManager manager;

    DownloadCallback(ContentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete() {
        // The listener is read when the call arrives, not captured at construction, so it follows
        // later setListener calls.
        final ContentListener listener = manager.listener;
        if (listener != null) {
            listener.onPosterReady();
        }
    }

    @Override
    public void onProgress(String url, int downloaded, int countOfAll) {
        final ContentListener listener = manager.listener;
        if (listener != null) {
            // The counts are not used; every progress call with its URL triggers a decode.
            listener.requestPoster(url);
        }
    }

    @Override
    public void onError(String url, VolleyError error) {
        Log.d(
                ContentManager.TAG,
                "error url = " + url + " | cause = "
                        + error.getClass().getSimpleName());
    }
}
