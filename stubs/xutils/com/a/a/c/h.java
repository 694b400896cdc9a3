// Small working replacement for the HTTP library's ResponseInfo, under the obfuscated name the app's callers use: field a is the result.
package com.a.a.c;

public final class h<T> {

    public final T a;

    public h(T result) {
        this.a = result;
    }
}
