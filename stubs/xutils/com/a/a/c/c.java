// Small working replacement for the HTTP library's HttpHandler, under the obfuscated names the app's callers use: one GET into a file over HttpURLConnection, callbacks posted on the main looper.
package com.a.a.c;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.a.a.b.b;
import com.a.a.c.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class c<T> implements Runnable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final File target;
    private final boolean autoResume;
    private final int retryCount;
    private final d<T> callback;
    private volatile e state = e.WAITING;
    private volatile HttpURLConnection connection;
    private Future<?> future;

    public c(String url, File target, boolean autoResume, int retryCount, d<T> callback) {
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.retryCount = retryCount;
        this.callback = callback;
    }

    public void start(ExecutorService executor) {
        future = executor.submit(this);
    }

    /** State. */
    public e a() {
        return state;
    }

    /** Cancel: no success or failure arrives after this. */
    public void b() {
        if (state == e.CANCELLED) {
            return;
        }
        state = e.CANCELLED;
        if (future != null) {
            future.cancel(true);
        }
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.b();
            }
        });
    }

    /** Is cancelled. */
    public boolean e() {
        return state == e.CANCELLED;
    }

    @Override
    public void run() {
        post(e.STARTED, new Runnable() {
            @Override
            public void run() {
                callback.a();
            }
        });
        IOException last = null;
        for (int attempt = 0; attempt <= retryCount && state != e.CANCELLED; attempt++) {
            try {
                download();
                post(e.SUCCESS, new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        callback.a(new h<T>((T) target));
                    }
                });
                return;
            } catch (final b error) {
                fail(error);
                return;
            } catch (IOException error) {
                last = error;
            }
        }
        if (last != null) {
            fail(new b(last));
        }
    }

    private void download() throws IOException, b {
        long current = autoResume && target.exists() ? target.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        connection = conn;
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (current > 0) {
                conn.setRequestProperty("Range", "bytes=" + current + "-");
            }
            int status = conn.getResponseCode();
            if (status == 416) {
                throw new b("maybe the file has downloaded completely");
            }
            if (status >= 300) {
                throw new b(status + " " + conn.getResponseMessage());
            }
            boolean append = status == 206;
            if (!append) {
                current = 0;
            }
            int length = conn.getContentLength();
            long total = length < 0 ? -1 : current + length;
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(target, append);
            try {
                byte[] buffer = new byte[8192];
                long lastTime = SystemClock.uptimeMillis();
                int n;
                while (state != e.CANCELLED && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (SystemClock.uptimeMillis() - lastTime >= 1000) {
                        lastTime = SystemClock.uptimeMillis();
                        loading(total, current);
                    }
                }
                loading(total, current);
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
            connection = null;
        }
    }

    private void loading(final long total, final long current) {
        post(e.LOADING, new Runnable() {
            @Override
            public void run() {
                callback.a(total, current, false);
            }
        });
    }

    private void fail(final b error) {
        post(e.FAILURE, new Runnable() {
            @Override
            public void run() {
                callback.a(error, error.getMessage());
            }
        });
    }

    /** Runs the callback on the main looper, unless the download was cancelled meanwhile. */
    private void post(final e next, final Runnable call) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (state != e.CANCELLED) {
                    state = next;
                    call.run();
                }
            }
        });
    }
}
