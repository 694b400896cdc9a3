// Small working replacement for the HTTP library's RequestCallBack, under the obfuscated names the app's callers use; every call arrives on the main thread.
package com.a.a.c.a;

import com.a.a.b.b;
import com.a.a.c.h;

public abstract class d<T> {

    public d() {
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
    public abstract void a(b error, String msg);

    /** Success. */
    public abstract void a(h<T> responseInfo);
}
