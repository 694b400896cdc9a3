// Small working replacement for the HTTP library's HttpException, under the obfuscated name the app's callers use.
package com.a.a.b;

public class b extends Exception {

    public b(String msg) {
        super(msg);
    }

    public b(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
