/*
 * Callbacks that ContentManager and its download callback use to signal new data and posters.
 */
package com.syrivan.content.loader;

public interface ContentListener {

    void onDataReady();

    /**
     * Called once per downloaded image; the DownloadCallback shown here ignores the return value.
     */
    boolean requestPoster(String url);

    void onPosterReady();
}
