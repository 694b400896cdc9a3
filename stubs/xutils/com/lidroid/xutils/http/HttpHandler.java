// Small working replacement for xUtils 2.x's HttpHandler (xUtils 2 is not served by Maven Central): one GET into a file over HttpURLConnection, callbacks posted on the main looper.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING, STARTED, LOADING, SUCCESS, FAILURE, CANCELLED
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final File target;
    private final boolean autoResume;
    private final int retryCount;
    private final RequestCallBack<T> callback;
    private volatile State state = State.WAITING;
    private volatile HttpURLConnection connection;
    private Future<?> future;

    public HttpHandler(String url, File target, boolean autoResume, int retryCount, RequestCallBack<T> callback) {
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
    public State getState() {
        return state;
    }

    /** Cancel: no success or failure arrives after this. */
    public void cancel() {
        if (state == State.CANCELLED) {
            return;
        }
        state = State.CANCELLED;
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
                callback.onCancelled();
            }
        });
    }

    /** Is cancelled. */
    public boolean isCancelled() {
        return state == State.CANCELLED;
    }

    @Override
    public void run() {
        post(State.STARTED, new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        IOException last = null;
        for (int attempt = 0; attempt <= retryCount && state != State.CANCELLED; attempt++) {
            try {
                download();
                post(State.SUCCESS, new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // This ResponseInfo carries only the target file, while the xUtils one
                        // also holds the response's status and headers.
                        callback.onSuccess(new ResponseInfo<T>((T) target));
                    }
                });
                return;
            } catch (final HttpException error) {
                fail(error);
                return;
            } catch (IOException error) {
                last = error;
            }
        }
        if (last != null) {
            fail(new HttpException(last));
        }
    }

    private void download() throws IOException, HttpException {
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
                throw new HttpException("maybe the file has downloaded completely");
            }
            if (status >= 300) {
                throw new HttpException(status + " " + conn.getResponseMessage());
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
                while (state != State.CANCELLED && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    // Progress goes out at most once a second at a fixed rate, whereas xUtils
                    // takes the rate from the RequestCallBack, which is 1000 ms unless changed.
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
        post(State.LOADING, new Runnable() {
            @Override
            public void run() {
                callback.onLoading(total, current, false);
            }
        });
    }

    private void fail(final HttpException error) {
        post(State.FAILURE, new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, error.getMessage());
            }
        });
    }

    /** Runs the callback on the main looper, unless the download was cancelled meanwhile. */
    private void post(final State next, final Runnable call) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.CANCELLED) {
                    state = next;
                    call.run();
                }
            }
        });
    }
}
