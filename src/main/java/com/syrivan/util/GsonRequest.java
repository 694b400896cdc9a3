package com.syrivan.util;

import java.util.Map;

public class GsonRequest<T> extends com.android.volley.toolbox.g<T> {
	/** Raw response body as a UTF-8 string. */
	private String body;
	
	public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
			com.android.volley.x<T> listener, com.android.volley.w errorListener) {
		super(url, clazz, headers, listener, errorListener);
	}
	
	@Override
	protected com.android.volley.v<T> a(com.android.volley.m response) {
		try {
			// Keeps the raw body for getBody before delegating. If decoding fails, body keeps its
			// previous value, which is null at first.
			body = new String(response.b, "UTF-8");
		} catch (Exception e) {
		}
		return super.a(response);
	}
	
	public String getBody(){
		return body;
	}

}
