// Small working replacement for xUtils 2.x's ResponseInfo (xUtils 2 is not served by Maven Central): field result is the result.
package com.lidroid.xutils.http;

/**
 * Carries only the result; the xUtils class also reports the response's status code and headers.
 */
public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
