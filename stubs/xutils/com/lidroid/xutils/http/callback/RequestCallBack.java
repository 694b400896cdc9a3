// Small working replacement for the HTTP library's RequestCallBack, under the obfuscated names the app's callers use; every call arrives on the main thread.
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
