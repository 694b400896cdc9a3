package com.syrivan.b.d.task;

import com.android.volley.f;
import com.android.volley.s;
import com.android.volley.w;
import com.android.volley.x;
import com.syrivan.b.d.callback.BaseListener;
import com.syrivan.b.d.callback.BoutiqueSetListener;
import com.syrivan.launcher.model.BoutiqueSetRet;
import com.syrivan.launcher.url.ApiUrls;
import com.syrivan.util.GsonRequest;

/**
 * Fetches one page of a boutique set for a category.
 */
public class BoutiqueSetTask extends BaseTask {

    private int categoryId;
    private int page;
    private x<BoutiqueSetRet> successHandler = new BoutiqueSuccessHandler(this);
    private w errorHandler = new BoutiqueErrorHandler(this);
    BoutiqueSetListener listener;

    public BoutiqueSetTask(s requestQueue, int categoryId, int page) {
        super(requestQueue);
        this.categoryId = categoryId;
        this.page = page;
    }

    /**
     * Sends the request; the reply arrives on the success or error handler.
     */
    @Override
    public void execute() {
        String url = ApiUrls.boutiqueCountUrl(categoryId, page);

        GsonRequest request = new GsonRequest(url, BoutiqueSetRet.class, null, successHandler, errorHandler);
        // Sets the request's false flag before the request is queued.
        request.a(false);
        // 5 second timeout, 1 retry, no backoff; after that, task retry applies.
        f retryPolicy = new f(5000, 1, 0f);
        request.a(retryPolicy);
        s requestQueue = this.getRequestQueue();
        requestQueue.a(request);
    }

    @Override
    public void setListener(BaseListener listener) {
        // Throws ClassCastException if the listener is not a BoutiqueSetListener.
        this.listener = (BoutiqueSetListener)listener;
    }
}
