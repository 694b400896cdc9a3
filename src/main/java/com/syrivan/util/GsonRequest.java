/*
 * A Volley GET request that turns the response body into an object of the given class with Gson.
 * It passes the result or the error, together with the request itself, to the supplied listeners.
 * Volley calls parseNetworkResponse first, then deliverResponse or deliverError. getJsonString
 * returns the raw text saved during parsing, or null before any response.
 */
package com.syrivan.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
	private final Gson gson = new Gson();
	private final Class<T> clazz;
	private final Map<String, String> headers;
	private final RequestListener<T> listener;
	private final RequestErrorListener errorListener;
	/** Raw response body as a UTF-8 string. */
	private String body;
	
	public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
			RequestListener<T> listener, RequestErrorListener errorListener) {
		// Volley's own error listener is left null; deliverError below sends errors to
		// errorListener instead.
		super(Method.GET, url, null);
		this.clazz = clazz;
		this.headers = headers;
		this.listener = listener;
		this.errorListener = errorListener;
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// When no headers were passed, Volley's default headers are used.
		return headers != null ? headers : super.getHeaders();
	}
	
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// Keeps the raw body for getJsonString before parsing. If decoding fails, body keeps its
			// previous value, which is null at first.
			body = new String(response.data, "UTF-8");
		} catch (Exception e) {
		}
		try {
			// Decodes with the charset named in the Content-Type header, falling back to UTF-8, so
			// this text can differ from body. Cache headers come from the same response.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException | JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}
	
	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(this, response);
	}
	
	@Override
	public void deliverError(VolleyError error) {
		errorListener.onErrorResponse(this, error);
	}
	
	public String getJsonString(){
		return body;
	}

}
