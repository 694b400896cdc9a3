/*
 * Volley error callback for PageLoader. While the loader has a callback and isn't cancelled, it
 * retries until the RetryCounter runs out, then resets the counter and passes the error to the
 * callback.
 */
package com.syrivan.launcher.loader;

import com.android.volley.VolleyError;
import com.syrivan.util.RequestErrorListener;

class ErrorResponseListener implements RequestErrorListener {
    final PageLoader loader;
    ErrorResponseListener(PageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(Object sender, VolleyError error) {
        if (loader.callback != null && !loader.isCancelled()) {
            if (loader.retryCounter.tryAgain()) {
                loader.retry();
            } else {
                loader.retryCounter.reset();
                loader.callback.onError(error);
            }
        }
    }
}
