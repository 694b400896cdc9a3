/*
 * Declares a paged source: starting a load, querying pages by position and count, and setting a
 * listener.
 */
package com.syrivan.launcher.network;

import com.syrivan.request.callback.BaseListener;

public interface PagePresenter {
    public void load();
    public boolean hasPage(int position);
    public String getPageUrl(int position);
    public int getPageCount();
    public void setListener(BaseListener listener);
}
