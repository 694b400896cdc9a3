// Small working replacement for xUtils 2.x's RequestCallBack (xUtils 2 is not served by Maven Central); every call arrives on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public RequestCallBack() {
    }

    /** Start. */
    public void onStart() {
    }

    /** Progress: bytes in all, bytes written so far; isUploading is always false here. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    /** Cancelled. */
    public void onCancelled() {
    }

    /** Failure. */
    public abstract void onFailure(HttpException error, String msg);

    /** Success. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);
}
