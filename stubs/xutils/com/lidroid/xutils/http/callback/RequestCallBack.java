// Small working replacement for xUtils 2.x's RequestCallBack (xUtils 2 is not served by Maven Central); every call arrives on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public RequestCallBack() {
    }

    /** Start. */
    public void a() {
    }

    /** Progress: bytes in all, bytes written so far; isUploading is always false here. */
    public void a(long total, long current, boolean isUploading) {
    }

    /** Cancelled. */
    public void b() {
    }

    /** Failure. */
    public abstract void a(HttpException error, String msg);

    /** Success. */
    public abstract void a(ResponseInfo<T> responseInfo);
}
