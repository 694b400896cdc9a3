/*
 * Plays one video full screen, driven by D-pad and media keys. The stream comes either from a
 * direct url extra or from a torrent url that is resolved over Volley into a playable path.
 * onCreate binds the views before reading the intent, because initFromIntent writes to those
 * views. Keys change the volume, step the seek bar and pause or resume playback. A Handler
 * receives delayed messages that hide overlays, hide the spinner and apply a debounced seek.
 * syncProgress copies the player position onto the seek bar unless progressUpdating is false. The
 * back dialog and the source menu report back through onActivityResult.
 */
package com.syrivan.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.WheelListView;
import android.support.v4.widget.WheelListView.OnCurItemClickListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.syrivan.launcher.url.ApiUrls;
import com.syrivan.launcher.model.Captions;
import com.syrivan.launcher.model.MovieUrl;
import com.syrivan.launcher.view.BiggerVideoView;
import com.syrivan.util.StringUtils2;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class VideoPlayerActivity extends
		BaseActivity
		implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
		SeekBar.OnSeekBarChangeListener {
	/**
	 * Shared by all instances; it sets how the overlay spring bounces when it settles.
	 */
	private static final SpringConfig springConfig = SpringConfig
			.fromOrigamiTensionAndFriction(40, 10);
	/**
	 * minValue and maxValue bound the spring. updateSpringPosition maps the spring's current value
	 * between them to translations of the overlays.
	 */
	private final double maxValue = 1.0d;
	private final double minValue = 0.0d;
	/**
	 * The what-code of the progress message that onVideoReady removes and reposts.
	 */
	private final int progressMessage = 589961;
	private final OnCurItemClickListener playListItemClickListener=new WheelItemClickListener(this);
	private final Handler handler=new VideoPlayerMessageHandler(this);
	private final BroadcastReceiver finishReceiver=new FinishBroadcastReceiver(this);
	/**
	 * Torrent sources from the btlist extra; null when the extra is absent. The menu choice in
	 * onActivityResult indexes into it.
	 */
	List<MovieUrl> btList;
	String id;
	String sourceId;
	String tag = "VideoPlayActivity";
	private Animation alphaInAnim;
	private Animation alphaOutAnim;
	private AudioManager audioManager;
	private Button playMenuButton;
	private String btUrl;
	/**
	 * The base of the quadratic seek curve, used once a key has repeated more than five times.
	 */
	private int diffBase = 50;
	/**
	 * The duration in whole seconds; the seek bar's max and progress use the same unit.
	 */
	private int duration;
	private Animation dialogEnterAnim;
	private Animation dialogExitAnim;
	private Animation downInAnim;
	private Animation downOutAnim;
	private StringBuilder formatBuilder;
	private Formatter formatter;
	private RelativeLayout filmNameLayout;
	private TextView filmNameView;
	private boolean isGoods;
	private Animation leftInAnim;
	private long seekMax = 1000;
	/**
	 * A position in seconds, written by syncProgress and stepSeek and read by restoreProgress.
	 */
	private int lastProgress = 0;
	private int maxVolume;
	/**
	 * The index into btList of the current source; onActivityResult clamps it to the list.
	 */
	private int menuPosition;
	/**
	 * minIncrement is the smallest curved step, while startDiff is the fixed step, in seconds,
	 * used for the first five presses.
	 */
	private int minIncrement = 20;
	private int startDiff = 10;
	private ProgressBar loadingView;
	private TextView currentTimeView;
	private ProgressBar volumeBar;
	/**
	 * While false, syncProgress leaves the seek bar alone so that user stepping is not
	 * overwritten; stepSeek clears it and seekTo sets it again.
	 */
	private boolean progressUpdating = true;
	private ImageView playStatusView;
	private TextView playTimeView;
	private SeekBar playSeekBar;
	private RelativeLayout playMenuLayout;
	private TextView totalTimeView;
	private RelativeLayout volumeLayout;
	private TextView volumeValueView;
	private ImageView volumeStateView;
	private Animation rightOutAnim;
	private RequestQueue requestQueue;
	private RelativeLayout seekBarLayout;
	private Spring spring;
	private Animation upInAnim;
	private Animation upOutAnim;
	private String url;
	private String filmName;
	private BiggerVideoView videoView;
	WheelListView playListView;

	private int calcCurve(int steps, int base) {
		// Computes 0.03 × steps² × base and truncates it to an int; with base 50, steps 10 gives
		// 150.
		return (int) (0.03D * Math.pow(steps, 2) * base);
	}

    // Seek step grows with the key repeat count along a quadratic curve.
    private int calcIncrement(int steps, int base) {
        // The step is the difference between consecutive curve values. With base 50, steps 10
        // gives 150 − 121 = 29 seconds.
        if (steps != 0) {
            return calcCurve(steps, base) - calcCurve(steps - 1, base);
        }
        return base;
    }

	private int getCurrentVolume() {
		// The same stream changeVolume writes to.
		return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private void initSpring() {
		// Setting the end value to maxValue when the spring is created sets it moving toward 1.0
		// right away.
		this.spring = SpringSystem.create().createSpring().setSpringConfig(springConfig)
				.addListener(new SpringAnimationListener(this)).setEndValue(this.maxValue);
	}

	private View createMenuItemView() {
		// The view is inflated with the list as its parent for layout parameters but is not
		// attached; bindViews uses it twice, as the header and as the footer.
		return this.getLayoutInflater().inflate(
				com.syrivan.launcher.R.layout.item_menu_list_adapter, this.playListView,
				false);
	}

	/**
	 * Needs bindViews to have run first, because it writes to filmNameView, videoView, volumeBar
	 * and playSeekBar. A non-empty url plays directly, otherwise a non-empty btUrl is resolved,
	 * and with neither the activity exits with an error.
	 */
	private void initFromIntent() {
		Intent intent = this.getIntent();
		this.sourceId = intent.getStringExtra("sourceid");
		this.id = intent.getStringExtra("id");
		this.url = intent.getStringExtra("url");
		this.filmName = intent.getStringExtra("name");
		this.btUrl = intent.getStringExtra("btUrl");
		this.isGoods = intent.getBooleanExtra("goods", false);
		this.btList = (List<MovieUrl>) intent.getSerializableExtra("btlist");
		this.filmNameView.setText(this.filmName);
		if (!this.isGoods) {
			this.placeholder();
		}

		this.showClock();
		// The queue must exist before loadBtUrlFromSource, just below, adds a request to it.
		this.requestQueue = Volley.newRequestQueue(this);
		if (!TextUtils.isEmpty(this.url)) {
			Log.d(this.tag, "mUrl:" + this.url);
			this.videoView.setVideoPath(this.url);
		} else {
			Log.d(this.tag, "mBtUrl:" + this.btUrl);
			if (!TextUtils.isEmpty(this.btUrl)) {
				this.loadBtUrlFromSource();
			} else {
				// finish() does not return early, so the audio and formatter setup below still
				// runs.
				this.exitWithError();
			}
		}

		this.audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		this.volumeBar.setMax(this.maxVolume);
		this.volumeBar.setProgress(this.getCurrentVolume());
		this.formatBuilder = new StringBuilder();
		this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
		// This reads the layout's max before onVideoReady replaces it with the duration.
		this.seekMax = this.playSeekBar.getMax();
	}

	private void loadBtUrlFromSource() {
		String sourceUrl = ApiUrls.dychaoUrl(this.btUrl);
		this.loadBtUrl(sourceUrl);
	}

	private void showClock() {
		// Shows the wall-clock time once, as HH:mm in the default locale; nothing here refreshes
		// it.
		long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date date = new Date(now);
		String time = format.format(date);
		this.currentTimeView.setText(time);
	}

	private void loadAnimations() {
		this.upInAnim = AnimationUtils.loadAnimation(this,
				com.syrivan.launcher.R.anim.up_in);
		this.upOutAnim = AnimationUtils.loadAnimation(this,
				com.syrivan.launcher.R.anim.up_out);
		this.downInAnim = AnimationUtils.loadAnimation(this,
				com.syrivan.launcher.R.anim.down_in);
		this.downOutAnim = AnimationUtils.loadAnimation(this,
				com.syrivan.launcher.R.anim.down_out);
		this.alphaInAnim = AnimationUtils.loadAnimation(this,
				com.syrivan.launcher.R.anim.alpha_in);
		this.alphaOutAnim = AnimationUtils.loadAnimation(this,
				com.syrivan.launcher.R.anim.alpha_out);
		this.leftInAnim = AnimationUtils.loadAnimation(this,
				com.syrivan.launcher.R.anim.left_in);
		this.rightOutAnim = AnimationUtils.loadAnimation(this,
				com.syrivan.launcher.R.anim.right_out);
		this.dialogEnterAnim = AnimationUtils.loadAnimation(this,
				com.syrivan.launcher.R.anim.dialog_enter);
		this.dialogExitAnim = AnimationUtils.loadAnimation(this,
				com.syrivan.launcher.R.anim.dialog_exit);
	}

	private void bindViews() {
		this.videoView = (BiggerVideoView) this.findViewById(com.syrivan.launcher.R.id.video_surface);
		this.playSeekBar = (SeekBar) this.findViewById(com.syrivan.launcher.R.id.playseekbar);
		this.volumeBar = (ProgressBar) this.findViewById(com.syrivan.launcher.R.id.volumeBar);
		this.volumeValueView = (TextView) this.findViewById(com.syrivan.launcher.R.id.volume_value_text);
		this.volumeStateView = (ImageView) this.findViewById(com.syrivan.launcher.R.id.volume_state);
		this.seekBarLayout = (RelativeLayout) this.findViewById(com.syrivan.launcher.R.id.seekbar_layout);
		this.volumeLayout = (RelativeLayout) this.findViewById(com.syrivan.launcher.R.id.volumn_layout);
		this.playTimeView = (TextView) this.findViewById(com.syrivan.launcher.R.id.play_time);
		this.totalTimeView = (TextView) this.findViewById(com.syrivan.launcher.R.id.total_time);
		this.playStatusView = (ImageView) this.findViewById(com.syrivan.launcher.R.id.play_status);
		this.filmNameLayout = (RelativeLayout) this.findViewById(com.syrivan.launcher.R.id.film_name_layout);
		this.filmNameView = (TextView) this.findViewById(com.syrivan.launcher.R.id.film_name);
		this.currentTimeView = (TextView) this.findViewById(com.syrivan.launcher.R.id.currenttime);
		this.loadingView = (ProgressBar) this.findViewById(com.syrivan.launcher.R.id.loading);
		this.playMenuLayout = (RelativeLayout) this.findViewById(com.syrivan.launcher.R.id.layout_play_menu);
		this.playMenuButton = (Button) this.findViewById(com.syrivan.launcher.R.id.btn_play_menu);
		this.playListView = (WheelListView) this.findViewById(com.syrivan.launcher.R.id.play_list_view);
		// The same inflated item layout is added as both header and footer.
		this.playListView.addHeaderView(this.createMenuItemView());
		this.playListView.addFooterView(this.createMenuItemView());
		this.playListView.setOnCurItemClickListener(this.playListItemClickListener);

		// The loading spinner stays visible until onInfo reports that buffering has ended.
		this.setLoadingVisible(true);

		// The activity is registered as every player callback and as the seek bar listener, so all
		// of those events arrive in the methods below.
		this.videoView.setOnCompletionListener(this);
		this.videoView.setOnBufferingUpdateListener(this);
		this.videoView.setOnErrorListener(this);
		this.videoView.setOnPreparedListener(this);
		this.videoView.setOnInfoListener(this);
		this.playSeekBar.setOnSeekBarChangeListener(this);
	}

	private void placeholder() {

	}

	private void onVideoReady() {
		// Converts milliseconds to whole seconds, for example 5,430,500 ms to 5430, and the seek
		// bar is then scaled in seconds.
		this.duration = this.videoView.getDuration() / 1000;
		this.playSeekBar.setMax(this.duration);
		this.totalTimeView.setText(StringUtils2.formatDuration(this.duration));
		// Removing the message before posting it keeps only one progress message pending.
		this.handler.removeMessages(this.progressMessage);
		this.handler.sendEmptyMessageDelayed(this.progressMessage, 1000);
	}

    final int syncProgress() {
        // Returns 0 and touches nothing while the user is stepping the seek bar.
        if (progressUpdating && videoView != null) {
            if (videoView.isPlaying()) {
                // This re-posts MSG_EXIT_LOADING_VIEW while playing, so the loading spinner is hidden.
                handler.sendEmptyMessageDelayed(VideoPlayerMessageHandler.MSG_EXIT_LOADING_VIEW, 0);
            }
            int position = videoView.getCurrentPosition();
            Log.d(tag, "progess:setProgress:position:" + position);
            if (playSeekBar != null) {
                // The main progress moves only once onVideoReady has set a positive duration.
                if (duration > 0) {
                    // Milliseconds to seconds, for example 1,234,567 to 1234.
                    lastProgress = position / 1000;
                    playSeekBar.setProgress(lastProgress);
                }
                int cachePercent = videoView.getBufferPercentage();
                // The buffer percentage (0 to 100) is scaled to the bar's maximum, the duration.
                playSeekBar.setSecondaryProgress(cachePercent * playSeekBar.getMax() / 100);
            }
            // Returns the raw position in milliseconds, not the seconds shown on the bar.
            return position;
        }
        return 0;
    }

    private void openBackDialog() {
		// Request code 0 is matched in onActivityResult, where RESULT_OK ends playback.
		Intent intent = new Intent(this, VideoBackActivity.class);
		this.startActivityForResult(intent, 0);
	}

	private void openMenu() {
		// Request code 1 is used below; goods videos never open the menu.
		if (!this.isGoods) {
			Intent intent = new Intent(this, VideoMenuActivity.class);
			intent.putExtra("curPosition", this.menuPosition);
			// Without torrents (a direct url) the menu still gets a list to read.
			intent.putExtra("btlist", (Serializable) (this.btList != null ? this.btList : new ArrayList<MovieUrl>()));
			// This player has no sources or captions of its own; the menu reads both lists.
			intent.putExtra("categoryList", new ArrayList<MovieUrl>());
			intent.putExtra("captions", new ArrayList<Captions>());
			this.startActivityForResult(intent, 1);
		}
	}

	private void registerFinishReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.syrivan.finish");
		// The receiver is unregistered in onDestroy.
		this.registerReceiver(this.finishReceiver, filter);
	}

	private void scheduleVolumeHide() {
		// Removing the message and posting it again restarts the 3-second timer, so the volume
		// overlay hides 3 seconds after the last key press. scheduleSeekHide works the same way
		// with 5 seconds, and schedulePlayStatusHide with 3 seconds.
		this.handler.removeMessages(VideoPlayerMessageHandler.MSG_EXIT_VOLUME_LAYOUT);
		this.handler.sendEmptyMessageDelayed(VideoPlayerMessageHandler.MSG_EXIT_VOLUME_LAYOUT, 3000);
	}

	private void scheduleSeekHide() {
		this.handler.removeMessages(VideoPlayerMessageHandler.MSG_EXIT_SEEK_BAR);
		this.handler.sendEmptyMessageDelayed(VideoPlayerMessageHandler.MSG_EXIT_SEEK_BAR, 5000);
	}

    final void schedulePlayStatusHide() {
        handler.removeMessages(VideoPlayerMessageHandler.MSG_EXIT_FILM_NAME);
        handler.sendEmptyMessageDelayed(VideoPlayerMessageHandler.MSG_EXIT_FILM_NAME, 3000);
    }

	private void seekTo(int position) {
		Log.d(this.tag, "progess:" + position);
		// The position is given in seconds and converted to milliseconds. Playback then resumes,
		// syncing is turned back on, and the overlays are shown with image level 1 and scheduled
		// to hide.
		this.videoView.seekTo(position * 1000);
		this.videoView.start();
		Log.d(this.tag, "seekTo:" + position * 1000);
		this.progressUpdating = true;
		this.setPlayStatusTimed(false, 1);
	}

    final void restoreProgress() {
        Log.d(tag, "updatePlayerProgress:mLastProgress" + lastProgress);
        // Seeks to the position that stepSeek last recorded.
        seekTo(lastProgress);
    }

    private void togglePlayback() {
        Log.d(tag, "startOrStop:");
        if (videoView.isPlaying()) {
            // Pausing shows the overlays with level 2 and no hide timer, so they stay up while
            // paused; resuming hides them with level 1.
            setPlayStatus(true, 2);
            videoView.pause();
        } else {
            setPlayStatus(false, 1);
            videoView.start();
        }
    }

	void releaseAndFinish() {
		// Stops the request queue before releasing the player so that no queued resolve request is
		// dispatched afterwards.
		if (this.requestQueue != null) {
			this.requestQueue.stop();
		}

		if (this.videoView != null) {
			this.videoView.releasePlayer();
		}

		this.finish();
	}

    public void exitWithError() {
        // After the toast, this does the same teardown as releaseAndFinish.
        Toast.makeText(this, getResources().getString(com.syrivan.launcher.R.string.play_url_exception), 500).show();
        if (requestQueue != null) {
            requestQueue.stop();
        }
        if (videoView != null) {
            videoView.releasePlayer();
        }
        finish();
    }

    public void advanceProgress(int steps, int direction) {
        Log.d(tag, "in incrementProgressBy,mStartDiff:" + startDiff);
        if (steps <= 5) {
            playSeekBar.incrementProgressBy(startDiff * direction);
        } else {
            int curve = calcIncrement(steps, diffBase);
            if (curve < minIncrement) {
                curve = minIncrement;
            }
            playSeekBar.incrementProgressBy(curve * direction);
        }
    }

    public void openPpliveApp(String diversionUrl) {
        try {
            // Sends a view intent limited to one external package. Any failure to start it, for
            // example when that package is not installed, is caught and only printed.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.pplive.androidtv");
            Uri contentUrl = Uri.parse(diversionUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(contentUrl);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	final void setSeekBarVisible(boolean visible) {
		if (visible) {
			// Each visibility method changes state and animates only when the visibility actually
			// changes, so repeated calls don't restart the animation.
			if (this.seekBarLayout.getVisibility() != View.VISIBLE) {
				this.seekBarLayout.setVisibility(View.VISIBLE);
				this.seekBarLayout.startAnimation(this.downInAnim);
			}
		} else if (this.seekBarLayout.getVisibility() != View.GONE) {
			this.seekBarLayout.setVisibility(View.GONE);
			this.seekBarLayout.startAnimation(this.downOutAnim);
		}
	}

	final void updateSpringPosition() {
		double currentValue = this.spring.getCurrentValue();
		// A spring value of 0 pushes the seek bar down by its full height, and a value of 1 rests
		// it at 0.
		float seekBarTranslation = (float) SpringUtil.mapValueFromRangeToRange(currentValue, this.minValue, this.maxValue, this.seekBarLayout.getHeight(), 0.0d);
		this.seekBarLayout.setTranslationY(seekBarTranslation);
		// Maps from the range (1, 0) to (0, −height). A value of 1 rests the title at 0 and a
		// value of 0 lifts it by its height; for example, 0.5 with an 80 px title gives −40.
		float titleTranslation = (float) SpringUtil.mapValueFromRangeToRange(currentValue, this.maxValue, this.minValue, 0.0d, -this.filmNameLayout.getHeight());
		Log.d(this.tag, "titlePosition:" + titleTranslation);
		this.filmNameLayout.setTranslationY(titleTranslation);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		// Key-up events are consumed without any action, and every other action is handled here.
		if (action != KeyEvent.ACTION_UP) {
			// Held menu or back keys fire again on each repeat, because repeats arrive as down
			// events.
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				this.openMenu();
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				this.openBackDialog();
			} else {
				// The repeat count grows while a key is held, and it drives the seek acceleration
				// in advanceProgress.
				int repeatCount = event.getRepeatCount();
				switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_UP:
					case KeyEvent.KEYCODE_VOLUME_UP:
						this.changeVolume(true);
						return handled;
					case KeyEvent.KEYCODE_DPAD_DOWN:
					case KeyEvent.KEYCODE_VOLUME_DOWN:
						this.changeVolume(false);
						return handled;
					case KeyEvent.KEYCODE_DPAD_LEFT:
					case KeyEvent.KEYCODE_MEDIA_REWIND:
						// The direction icon appears only when the bar is already up; the first
						// press just reveals the bar.
						if (this.seekBarLayout.getVisibility() == View.VISIBLE) {
							this.setPlayStatusTimed(true, 4);
						}

						this.stepSeek(repeatCount, -1);
						return handled;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
					case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
						if (this.seekBarLayout.getVisibility() == View.VISIBLE) {
							this.setPlayStatusTimed(true, 3);
						}

						this.stepSeek(repeatCount, 1);
						return handled;
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						this.togglePlayback();
						// Breaking out of the switch falls through to return handled.
						break;
					default:
						// Keys not listed here go to the default dispatch.
						return super.dispatchKeyEvent(event);
				}
			}
		}

		return handled;
	}

    void setLoadingVisible(boolean visible) {
        if (visible) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

	private void setPlayStatus(boolean visible, int levelId) {
		// Unlike setPlayStatusTimed, this hides the seek bar and title together with the icon and
		// schedules no hide.
		this.setSeekBarVisible(visible);
		this.setFilmNameVisible(visible);
		this.playStatusView.setImageLevel(levelId);
		if (visible) {
			if (this.playStatusView.getVisibility() != View.VISIBLE) {
				this.playStatusView.setVisibility(View.VISIBLE);
				this.playStatusView.startAnimation(this.alphaInAnim);
			}
		} else if (this.playStatusView.getVisibility() != View.GONE) {
			this.playStatusView.setVisibility(View.GONE);
			this.playStatusView.startAnimation(this.alphaOutAnim);
		}

	}

	private void setPlayStatusTimed(boolean visible, int levelId) {
		// The seek bar and title are always shown here; only the icon follows visible. The title
		// then hides after 3 seconds and the bar after 5.
		this.setSeekBarVisible(true);
		this.setFilmNameVisible(true);
		this.playStatusView.setImageLevel(levelId);
		if (visible) {
			if (this.playStatusView.getVisibility() != View.VISIBLE) {
				this.playStatusView.setVisibility(View.VISIBLE);
				this.playStatusView.startAnimation(this.alphaInAnim);
			}
		} else if (this.playStatusView.getVisibility() != View.GONE) {
			this.playStatusView.setVisibility(View.GONE);
			this.playStatusView.startAnimation(this.alphaOutAnim);
		}

		this.schedulePlayStatusHide();
		this.scheduleSeekHide();
	}

	void setFilmNameVisible(boolean visible) {
		if (visible) {
			if (this.filmNameLayout.getVisibility() != View.VISIBLE) {
				this.filmNameLayout.setVisibility(View.VISIBLE);
			}
		} else if (this.filmNameLayout.getVisibility() != View.GONE) {
			this.filmNameLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The first press only reveals the seek bar. Later presses, while it is visible, move the bar
	 * and pause the progress sync. The actual seek is debounced: MSG_CONTINUT_START fires one second
	 * after the last press.
	 */
	private void stepSeek(int steps, int direction) {
		if (this.seekBarLayout.getVisibility() != View.VISIBLE) {
			this.setSeekBarVisible(true);
		} else {
			this.progressUpdating = false;
			this.advanceProgress(steps, direction);
			int progress = this.playSeekBar.getProgress();
			Log.d(this.tag, "progess:updaeProgessBar:" + progress);
			// Records the new position in seconds for restoreProgress.
			this.lastProgress = progress;
			this.handler.removeMessages(VideoPlayerMessageHandler.MSG_CONTINUT_START);
			this.handler.sendEmptyMessageDelayed(VideoPlayerMessageHandler.MSG_CONTINUT_START, 1000);
		}

		// Every press, including the first, restarts the 5-second hide timer.
		this.scheduleSeekHide();
	}

    void loadBtUrl(String url) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new VideoPlayerUrlResponseListener(this), new VideoPlayerErrorListener(this));
        // The policy uses a 3000 ms timeout, one retry and no backoff. With caching off, every
        // resolve goes to the network.
        requestQueue.add(request.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 0.0F)).setShouldCache(false));
    }

    void loadUrl(String url) {
        Log.d(tag, "url:" + url);
        // This uses the same request policy as loadBtUrl, but its listeners only log.
        StringRequest request = new StringRequest(Request.Method.GET, url, new VideoPlayerResponseLogger(this), new VideoPlayerErrorLogger(this));
        requestQueue.add(request.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 0.0F)).setShouldCache(false));
    }

    // Takes the first field of the first {...} block, strips backslashes and quotes and the two trailing characters.
    void playUrl(String url) {
        String firstField = !TextUtils.isEmpty(url) ? url.substring(url.indexOf("{"), url.indexOf("}")).split(",")[0].substring(8) : url;
        String unescaped = firstField.replace("\\", "");
        String unquoted = unescaped.replace("'", "");
        String videoPath = unquoted.substring(0, unquoted.length() - 2);
        Log.d(tag, "url:" + videoPath);
        // Once the player is prepared, onPrepared starts playback.
        videoView.setVideoPath(videoPath);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(tag, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            switch (resultCode) {
                case RESULT_OK:
                    // For request 0, the back dialog, RESULT_OK exits the player.
                    this.releaseAndFinish();
                    break;
            }
        } else if (requestCode == 1) {
            switch (resultCode) {
                case RESULT_OK:
                    // The result is ignored when there are no torrent sources.
                    if (this.btList != null && this.btList.size() > 0) {
                        // A missing backPos keeps the current source. Values past the end are
                        // clamped; for example, 7 with 5 sources becomes index 4.
                        int backPos = data.getIntExtra("backPos", this.menuPosition);
                        if (backPos > this.btList.size() - 1) {
                            backPos = this.btList.size() - 1;
                        }

                        this.menuPosition = backPos;
                        // Resolves the chosen torrent through the same path as the initial btUrl.
                        String sourceUrl = ApiUrls.dychaoUrl(this.btList.get(backPos).getBt());
                        this.loadBtUrl(sourceUrl);
                    }
                    break;
            }
        }

    }

	public void onBufferingUpdate(MediaPlayer player, int percent) {
		Log.d(this.tag, "onBufferingUpdate:percent" + percent);
	}

	public void onCompletion(MediaPlayer player) {
		Log.d(this.tag, "onCompletion");
		this.handler.sendEmptyMessageDelayed(VideoPlayerMessageHandler.MSG_EXIT_LOADING_VIEW, 0);
		this.videoView.releasePlayer();
		// Ends the whole process, not just this activity.
		System.exit(0);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(com.syrivan.launcher.R.layout.video_player);
		this.bindViews();
		this.initFromIntent();
		this.loadAnimations();
		this.initSpring();
		this.registerFinishReceiver();
		this.filmNameView.postDelayed(new VideoPlayerDelayedStartTask(this), 500L);
	}

	protected void onDestroy() {
		this.unregisterReceiver(this.finishReceiver);
		// Passing null removes every pending message and callback, so no delayed hide or seek runs
		// after destruction.
		this.handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public boolean onError(MediaPlayer player, int what, int extra) {
		Log.d(this.tag, "onErrorwhate" + what + "extra" + extra);
		// Reports the failure with a toast; what and extra are only logged.
		Toast.makeText(this, this.getResources().getString(com.syrivan.launcher.R.string.play_source_exception), 500).show();
		return false;
	}

	public boolean onInfo(MediaPlayer player, int what, int extra) {
		Log.d(this.tag, "onInfo");
		// Other info codes are ignored.
		switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				this.setLoadingVisible(true);
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				this.setLoadingVisible(false);
				break;
		}

		return false;
	}

	public void onPrepared(MediaPlayer player) {
		Log.d(this.tag, "onPrepared");
		this.videoView.start();
		// onVideoReady sets the duration and starts the progress message.
		this.onVideoReady();
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Log.d(this.tag, "onProgressChanged:fromUser" + fromUser + "mLastProgress:" + this.lastProgress);
		// This runs for both programmatic and user changes, such as setProgress in syncProgress
		// and incrementProgressBy in stepSeek, so the time label follows both; progress is in
		// seconds.
		if (this.playTimeView != null) {
			this.playTimeView.setText(StringUtils2.formatDuration(progress));
		}

	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.d(this.tag, "onStartTrackingTouch");
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.d(this.tag, "onStopTrackingTouch");
	}

    private void changeVolume(boolean up) {
        setVolumeLayoutVisible(true);
        // The bar, not the audio manager, is the starting value for each step. It was seeded from
        // the stream volume in initFromIntent.
        int progress = volumeBar.getProgress();
        if (up) {
            progress += 1;
        } else {
            progress -= 1;
        }

        // The value is clamped to 0..maxVolume; for example, up at 15 with a max of 15 stays 15.
        if (progress < 0) {
            progress = 0;
        }

        if (progress > maxVolume) {
            progress = maxVolume;
        }

        volumeValueView.setText(String.valueOf(progress));
        volumeBar.setProgress(progress);
        Log.d(tag, "volumnUp:" + progress);
        if (progress <= 0) {
            volumeStateView.setBackgroundResource(com.syrivan.launcher.R.drawable.play_mute);
        } else {
            volumeStateView.setBackgroundResource(com.syrivan.launcher.R.drawable.play_volumn);
        }
        // Flag 0 sets the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        scheduleVolumeHide();
    }

    void setVolumeLayoutVisible(boolean visible) {
        if (visible) {
            if (volumeLayout.getVisibility() != View.VISIBLE) {
                volumeLayout.setVisibility(View.VISIBLE);
                // The volume overlay slides in from the left and out to the right.
                volumeLayout.startAnimation(leftInAnim);
            }
        } else if (volumeLayout.getVisibility() != View.GONE) {
            volumeLayout.setVisibility(View.GONE);
            volumeLayout.startAnimation(rightOutAnim);
        }

    }
}
