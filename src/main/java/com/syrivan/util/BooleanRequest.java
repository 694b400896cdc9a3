/*
 * Volley GET request whose only result is whether the response body passes a SignatureVerifier. A
 * passing body yields true and a failing one a VolleyError, and both outcomes go to the listeners
 * given in the constructor.
 */
package com.syrivan.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

public class BooleanRequest extends Request<Boolean> {
    private final RequestListener<Boolean> listener;
    private final RequestErrorListener errorListener;
    private SignatureVerifier verifier;

    public BooleanRequest(String url, RequestListener<Boolean> listener, RequestErrorListener errorListener) {
        // Volley's own error listener is null because deliverError is overridden to call
        // errorListener instead.
        super(Method.GET, url, null);
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void setVerifier(SignatureVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        // The verifier is read without a null check, so setVerifier has to be called before the
        // response arrives.
        if (verifier.verify(response.data, getOriginUrl())) {
            return Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
        }
        return Response.error(new VolleyError(response));
    }

    @Override
    protected void deliverResponse(Boolean response) {
        listener.onResponse(this, response);
    }

    @Override
    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(this, error);
    }
}
