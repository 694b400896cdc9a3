// Plain stand-in for the video player's caption manager, written from the app's callers: fetches the caption file into the given folder and reports it; draws nothing.
package com.baidu.cyberplayer.subtitle;

import android.os.Handler;
import android.os.Looper;

import com.baidu.cyberplayer.subtitle.utils.DownFinishCallback;
import com.baidu.cyberplayer.subtitle.utils.SubtitleError;
import com.baidu.cyberplayer.subtitle.utils.SubtitleErrorCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SubtitleManager {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final SubtitleErrorCallback errorCallback;
    private final SubtitleSettings settings = new SubtitleSettings();

    public SubtitleManager(SubtitleErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setIsShowSubtitle(boolean show) {
    }

    public SubtitleSettings getSubtitleSettings() {
        return settings;
    }

    /**
     * Downloads url into cacheDirPath/name on a background thread, then reports on the main
     * thread: success with the file path, or failure with the reason (also sent to the error
     * callback).
     */
    public void startSubtitle(final String url, final String cacheDirPath, final String name, int type,
                              final DownFinishCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String msg;
                try {
                    File file = new File(cacheDirPath, name);
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + conn.getResponseCode());
                        }
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    success = true;
                    msg = file.getAbsolutePath();
                } catch (Exception e) {
                    msg = e.toString();
                }
                final boolean isSuccess = success;
                final String message = msg;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isSuccess && errorCallback != null) {
                            errorCallback.onSubtitleError(new SubtitleError(message));
                        }
                        if (callback != null) {
                            callback.onDownFinished(isSuccess, message);
                        }
                    }
                });
            }
        }).start();
    }
}
