// Small working replacement for the HTTP library's ResponseInfo, under the obfuscated name the app's callers use: field a is the result.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T a;

    public ResponseInfo(T result) {
        this.a = result;
    }
}
