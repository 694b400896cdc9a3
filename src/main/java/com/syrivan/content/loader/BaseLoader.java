/*
 * Pages through a remote list with a PageLoader. Each successful response updates a PageCounter
 * with the page total the server reports, and pages are requested on demand through hasPage. The
 * loading flag makes sure only one request is in flight at a time. Results and failures go to the
 * LoadListener set through setListener.
 */
package com.syrivan.content.loader;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.syrivan.request.callback.BaseListener;
import com.syrivan.launcher.loader.PageLoader;
import com.syrivan.launcher.model.RetPage;
import com.syrivan.launcher.network.PagePresenter;
import com.syrivan.launcher.network.ResultListener;

public abstract class BaseLoader<T extends RetPage> implements
        PagePresenter, ResultListener<T> {

    /**
     * Receives every result; while it is null, responses still advance the page counter but nobody
     * is told.
     */
    private LoadListener<T> listener;

    private PageCounter pageCounter;

    /**
     * A single loader is reused for every page; hasPage changes its URL before each execute.
     */
    private PageLoader<T> requester;
    
    /** 标明是否正在加载中 */
    private boolean loading;

    /**
     * Uses a retry count of 1.
     */
    public BaseLoader(RequestQueue queue, Class<T> clazz) {
        this(queue, clazz, 1);
    }

    public BaseLoader(RequestQueue queue, Class<T> clazz,
            int retryCount) {
        requester = new PageLoader<>(queue, clazz, retryCount, this);
        this.pageCounter = new PageCounter(this);
    }

    @Override
    public void setListener(BaseListener listener) {
        // The cast is unchecked; a listener that is not a LoadListener fails with
        // ClassCastException the first time it is called back.
        this.listener = (LoadListener<T>) listener;
    }

    @Override
    public void load() {
        requester.cancel();
    }

    @Override
    public void onSuccess(T element) {
        loading = false;
        // A sumpage of zero or less is reported as empty. Even then the counter advances and the
        // limit becomes that value, so isExhausted turns true.
        final int pageCount = element.getSumpage();
        if (listener != null) {
            if (pageCount <= 0) {
                listener.onEmpty();
            } else {
                listener.onLoaded(element);
            }
        }

        // Increment comes before setLimit. Example: the first response with sumpage 3 leaves count
        // 1 and limit 3, so the next request asks for page 2.
        pageCounter.increment();

        pageCounter.setLimit(pageCount);
    }

    @Override
    public void onError(VolleyError error) {
        loading = false;
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public boolean hasPage(int currentPageIndex) {
        // Returns true only when a new request was actually started. While a request is already
        // loading it returns false, even if more pages remain.
        boolean hasPage = currentPageIndex < getPageCount() && !pageCounter.isExhausted();
        if (hasPage && !loading) {
            if (requester != null) {
                requester.setUrl(getPageUrl(pageCounter.getNextPage()));
                requester.execute();
                loading = true;
            }
        } else {
            hasPage = false;
        }

        return hasPage;
    }

    /**
     * Brings the counter back to count 0 and limit 1, so the next hasPage call fetches page 1
     * again.
     */
    public void reset() {
        loading = false;
        requester.resume();
        pageCounter.reset();
    }
}
