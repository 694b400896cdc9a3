// Small working replacement for xUtils 2.x's ResponseInfo (xUtils 2 is not served by Maven Central): field a is the result.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T a;

    public ResponseInfo(T result) {
        this.a = result;
    }
}
