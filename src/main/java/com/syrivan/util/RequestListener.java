/*
 * Success callback given the finished Volley request and its parsed response.
 */
package com.syrivan.util;

import com.android.volley.Request;

public interface RequestListener<T> {
    void onResponse(Request<?> request, T response);
}
