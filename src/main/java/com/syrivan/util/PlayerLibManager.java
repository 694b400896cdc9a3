/*
 * Singleton whose init must run before startUpdate, because startUpdate posts to the Handler that
 * init builds on the main looper; cpuType is ignored.
 */
package com.syrivan.util;

import android.content.Context;
import android.os.Handler;

/**
 * 播放器库管理。播放器库随应用提供，不再下载，所以 startUpdate 只回报 VERSION_MATCH。
 */
public class PlayerLibManager {

    private static final PlayerLibManager INSTANCE = new PlayerLibManager();

    private Handler handler;
    /**
     * Package-private so VersionMatchRunnable can read it when it runs rather than when it is
     * posted.
     */
    PlayerListener listener;

    private PlayerLibManager() {
    }

    public static PlayerLibManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * 结果在主线程回调给当前的 listener
     */
    public void startUpdate(String cpuType) {
        handler.post(new VersionMatchRunnable(this));
    }
}
