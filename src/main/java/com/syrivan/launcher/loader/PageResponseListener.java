/*
 * Volley success callback for PageLoader that checks the server return code inside each page.
 */
package com.syrivan.launcher.loader;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.syrivan.util.RequestListener;
import com.syrivan.request.task.BaseTask;
import com.syrivan.launcher.model.RetBase;
import com.syrivan.launcher.model.RetPage;

class PageResponseListener implements RequestListener {
    final PageLoader loader;
    PageResponseListener(PageLoader loader) {
        this.loader = loader;
    }

    public void onPageResponse(Request request, RetPage retPage) {
        if (loader.callback != null && !loader.isCancelled()) {
            // A page with a non-OK code counts as a failure: it is retried while the counter
            // allows, and otherwise reported as a VolleyError carrying the code.
            if (retPage.getR() == RetBase.RET_OK) {
                loader.callback.onSuccess(retPage);

                // The next chained task runs only after a successful page.
                BaseTask nextTask = loader.getNext();
                if (nextTask != null)
                    nextTask.execute();
            } else {
                if (loader.retryCounter.tryAgain()) {
                    loader.retry();
                } else {
                    loader.retryCounter.reset();
                    loader.callback.onError(new VolleyError("Server ret error r = " + retPage.getR()));
                }
            }
        }
    }

    @Override
    public void onResponse(Request request, Object result) {
        onPageResponse(request, (RetPage) result);
    }
}
