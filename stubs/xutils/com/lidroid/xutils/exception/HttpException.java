// Small working replacement for the HTTP library's HttpException, under the obfuscated name the app's callers use.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
