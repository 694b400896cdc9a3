// Small working replacement for xUtils 2.x's HttpException (xUtils 2 is not served by Maven Central).
package com.lidroid.xutils.exception;

/**
 * Holds only a message; the xUtils class also keeps the HTTP status, read by getExceptionCode().
 */
public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
