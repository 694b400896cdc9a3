// Plain stand-in for the video player view, written from the app's callers: a SurfaceView that hands playback to android.media.MediaPlayer and reports in seconds.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.cyberplayer.subtitle.SubtitleManager;
import com.baidu.cyberplayer.subtitle.utils.SubtitleErrorCallback;

public class BVideoView extends SurfaceView {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnNetworkSpeedListener {
        void onNetworkSpeedUpdate(int speed);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private volatile boolean prepared;
    private volatile boolean active;
    private volatile boolean startWanted;
    private volatile int pendingSeekMs = -1;
    private boolean surfaceReady;
    private long lastRxBytes;

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnNetworkSpeedListener speedListener;

    /** Reports the bits per second this app received over the last second while a video is open. */
    private final Runnable speedTick = new Runnable() {
        @Override
        public void run() {
            long rx = TrafficStats.getUidRxBytes(Process.myUid());
            if (speedListener != null && rx >= lastRxBytes) {
                speedListener.onNetworkSpeedUpdate((int) ((rx - lastRxBytes) * 8));
            }
            lastRxBytes = rx;
            main.postDelayed(this, 1000);
        }
    };

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingSeekMs >= 0) {
                    mp.seekTo(pendingSeekMs);
                    pendingSeekMs = -1;
                }
                if (startWanted) {
                    mp.start();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                end();
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reportError(what, extra);
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return infoListener != null && infoListener.onInfo(what, extra);
            }
        });
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    /** The keys are not needed by the framework player; they are taken as they are. */
    public static void setAKSK(String ak, String sk) {
    }

    /** The framework player needs no native libraries of its own. */
    public static void setNativeLibsDirectory(String dir) {
    }

    /** The framework player chooses its decoder itself. */
    public void setDecodeMode(int mode) {
    }

    public void showCacheInfo(boolean show) {
    }

    public SubtitleManager getSubtitlePlayManger(SubtitleErrorCallback callback) {
        return new SubtitleManager(callback);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnNetworkSpeedListener(OnNetworkSpeedListener listener) {
        speedListener = listener;
    }

    /** Opens the video and prepares it in the background; start() may be called before it is ready. */
    public void setVideoPath(String path) {
        if (player == null) {
            return;
        }
        player.reset();
        prepared = false;
        startWanted = false;
        pendingSeekMs = -1;
        try {
            player.setDataSource(path);
            if (surfaceReady) {
                player.setDisplay(getHolder());
            }
            player.prepareAsync();
        } catch (Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
            return;
        }
        active = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!active) {
                    return;
                }
                main.removeCallbacks(speedTick);
                lastRxBytes = TrafficStats.getUidRxBytes(Process.myUid());
                main.postDelayed(speedTick, 1000);
            }
        });
    }

    public void start() {
        if (prepared) {
            player.start();
        } else {
            startWanted = true;
        }
    }

    public void pause() {
        if (prepared) {
            player.pause();
        }
    }

    public void resume() {
        start();
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** Position in seconds. */
    public void seekTo(double seconds) {
        if (prepared) {
            player.seekTo((int) (seconds * 1000));
        } else {
            pendingSeekMs = (int) (seconds * 1000);
        }
    }

    /** Position in seconds. */
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() / 1000 : 0;
    }

    /** Length in seconds. */
    public int getDuration() {
        return prepared ? player.getDuration() / 1000 : 0;
    }

    /** Stops and closes the video; if one was open, the completion listener is called afterwards. */
    public void stopPlayback() {
        if (player == null) {
            return;
        }
        boolean wasActive = active;
        end();
        prepared = false;
        startWanted = false;
        player.reset();
        if (wasActive) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (completionListener != null) {
                        completionListener.onCompletion();
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        end();
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void end() {
        active = false;
        main.removeCallbacks(speedTick);
    }

    private void reportError(int what, int extra) {
        end();
        prepared = false;
        if (errorListener != null) {
            errorListener.onError(what, extra);
        }
    }
}
