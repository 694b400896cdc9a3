/*
 * Plays a video full screen in a BVideoView and drives it from remote-control keys. onCreate binds
 * the views, starts a background HandlerThread for eventHandler and loads the overlay animations.
 * It then reads the source, definition and playlist lists from the intent and starts the codec
 * library update through PlayerLibManager. UI timers such as overlay hiding, loading, stall
 * checks, progress and speed go to mainHandler, while start, error and save requests go to
 * eventHandler as messages. Source, definition, caption and decoder choices come back from
 * VideoMenuActivity in onActivityResult; a replay sets changingSource and stops the view so that
 * onCompletion posts a restart instead of finishing. The playback position is saved to and
 * restored from HistoryDao, keyed by detailId.
 */
package com.syrivan.launcher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.core.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.core.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.core.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.core.BVideoView.OnNetworkSpeedListener;
import com.baidu.cyberplayer.core.BVideoView.OnPlayingBufferCacheListener;
import com.baidu.cyberplayer.core.BVideoView.OnPreparedListener;
import com.baidu.cyberplayer.subtitle.SubtitleManager;
import com.baidu.cyberplayer.subtitle.SubtitleSettings;
import com.syrivan.analytics.AnalyticsHelper;
import com.syrivan.launcher.R;
import com.syrivan.launcher.db.HistoryDao;
import com.syrivan.launcher.db.HistoryRecord;
import com.syrivan.launcher.model.Captions;
import com.syrivan.launcher.model.CaptionsRet;
import com.syrivan.launcher.model.CrackOLARet;
import com.syrivan.launcher.model.Definition;
import com.syrivan.launcher.model.MovieUrl;
import com.syrivan.launcher.model.inter.Source;
import com.syrivan.launcher.url.ApiUrls;
import com.syrivan.util.GsonRequest;
import com.syrivan.util.IntPreferences;
import com.syrivan.util.PlayerLibManager;
import com.syrivan.util.PlayerListener;
import com.syrivan.util.StringUtils2;
import com.syrivan.util.WeakHandler;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the seek bar listener and as every BVideoView listener in bindViews, so all
 * player callbacks land on the methods at the end of the class.
 */
public class VideoPlayActivity
		extends
		BaseActivity
		implements
		OnSeekBarChangeListener,
		OnCompletionListener,
		OnErrorListener,
		OnInfoListener,
		OnNetworkSpeedListener,
		OnPlayingBufferCacheListener,
		OnPreparedListener {

	/**
	 * Tag used for every Log.d call in the class.
	 */
	String logTag = "VideoPlayActivity";

	private Toast toast;
	/**
	 * Message id for the one-second progress tick on mainHandler; prepareDuration and onPrepared
	 * post it and onDestroy removes it.
	 */
	private final int PROGRESS_MESSAGE_WHAT = 589961;

	/**
	 * History position read by restoreSavedPosition, in the same units as seekBar progress, which
	 * is the player position.
	 */
	private float savedPosition = 0;

	/**
	 * Latest position, updated both by getPlayPosition while polling and by updateProgressBar
	 * while key seeking; updatePlayerProgress seeks to it.
	 */
	private int lastProgress = 0;

	/**
	 * Base of the quadratic seek acceleration used after the fifth key repeat (see
	 * computeAcceleration).
	 */
	private int incrementBase = 50;

	/**
	 * Fixed seek-bar step per key event for repeat counts 0 to 5.
	 */
	private int startDiff = 10;

	/**
	 * Floor for the accelerated step, so slow early acceleration never moves less than this per
	 * event.
	 */
	private int minIncrement = 20;

	/**
	 * Value given to setDecodeMode in startPlayback; configurePlayer sets 0 when the
	 * "decode"/"mode" preference is 2 and 1 otherwise, and stall checks run only when it is 0.
	 */
	private int decodeMode = 1;

	/**
	 * Reference position for checkStall; it is set by key seeking and by restoreSavedPosition, not
	 * by normal playback.
	 */
	private int lastSeekPos = 0;

	/**
	 * Number of steps on the on-screen volume bar; the stream volume is this level multiplied by
	 * volumeScale.
	 */
	private float maxVolumeLevel = 32.0F;

	float playSpeed = 1.0F;

	/**
	 * Range of the download progress bar, applied in initProgressMax.
	 */
	float maxProgress = 100.0F;
	float progressScale;

	private LinearLayout loadingLayout;

	private ImageView playStatusView;
	private LinearLayout downloadLayout;

	ProgressBar progressBar;
	TextView downloadText;
	private TextView menuTipsView;

	private RelativeLayout seekBarLayout;
	private RelativeLayout volumeLayout;
	private RelativeLayout filmNameLayout;
	/**
	 * The key and secret here are handed to BVideoView.setAKSK in configurePlayer before the
	 * player is used.
	 */
	private String apiKey = "YOUR_BAIDU_AK";
	private String apiSecret = "YOUR_BAIDU_SK";

	private BVideoView videoView;
	private SeekBar seekBar;
	private TextView playTimeView;
	private TextView totalTimeView;
	private AudioManager audioManager;
	private RequestQueue requestQueue;
	private PlayerListener codecCallback;
	private PlayerLibManager codecManager;
	/**
	 * Main-thread handler for UI messages: loading visibility, overlay hiding, stall checks, seek
	 * sync, speed and the progress tick.
	 */
	private WeakHandler<VideoPlayActivity> mainHandler;

	private Animation downInAnim;
	private Animation downOutAnim;
	private Animation alphaInAnim;
	private Animation alphaOutAnim;
	private Animation leftInAnim;
	private Animation rightOutAnim;
	private String url;
	private String type;
	private String poster;
	private String name;

	String detailId;
	String sourceId;
	private HistoryDao recordStore;
	/**
	 * While false, getPlayPosition leaves the seek bar alone so key seeking is not overwritten;
	 * updateProgressBar clears it and seekPlayback sets it again.
	 */
	private boolean updatingProgress = true;
	/**
	 * Set by checkStall when the position has not moved; the centre key then restarts playback
	 * instead of toggling pause.
	 */
	private boolean stalled = false;
	/**
	 * Set just before a deliberate stopPlayback; onCompletion reads it to restart rather than
	 * finish, and then clears it.
	 */
	private boolean changingSource = false;
	/**
	 * Guards the single insertion of the clear-caption entry at index 0 in showMenu; loadSources
	 * resets it.
	 */
	private boolean firstCaptions = true;
	private boolean captionDefault = true;
	private boolean sourceDefault = true;
	/**
	 * When true, the next startPlayback seeks to the saved history position; restoreSavedPosition
	 * consumes it.
	 */
	private boolean needRestore = true;

	/**
	 * 1 for the "1" source type handled through movieUrls and for continued magnetic playback, 0
	 * otherwise; it is saved as record.magnetic.
	 */
	private int sourceKind = 0;
	//网速
	int networkSpeed = 0;

	private TextView currentTimeView;
	private ProgressBar volumeBar;
	private TextView volumeValueView;
	private ImageView volumeStateView;
	private TextView connectStatusView;
	TextView filmNameView;

	/**
	 * Ratio of the system stream maximum to maxVolumeLevel; with a stream maximum of 15 it is
	 * 15/32 = 0.46875, so bar level 16 sets stream volume (int)7.5 = 7.
	 */
	private float volumeScale = 1.0F;

	/**
	 * Last status shown by showConnectStatus, or 4 when onInfo reports buffering.
	 */
	int connectStatus;
	/**
	 * Total length from getDuration and the seek bar maximum; it stays 0 until prepareDuration
	 * runs, and the save code checks for 0 before dividing.
	 */
	int duration;
	/**
	 * Current subtitle url and name, recorded by applySubtitle and written into history records.
	 */
	private String captionUrl = "";
	private String captionName = "";

	private float maxVolume;
	private SubtitleManager subtitleManager;
	private SubtitleSettings subtitleSettings;
	/**
	 * Second-level menu list: movieUrls for type "1", otherwise definitions; curPosition indexes
	 * it in showConnectStatus.
	 */
	List<Source> btSources = new ArrayList<Source>();
	/**
	 * Captions for the menu; after showMenu, index 0 is the clear-caption entry, so captionPos 0
	 * means subtitles off.
	 */
	List<Captions> captionList = new ArrayList<Captions>();
	/**
	 * Top-level sources from the "crackurls" extra, selected by categoryPos.
	 */
	List<Source> categorySources = new ArrayList<Source>();
	/**
	 * Definitions from the "hdArr" extra; loadDefinitionSource reads the entry at curPosition.
	 */
	private List<Definition> definitions = new ArrayList<Definition>();
	/**
	 * Playlist from the "btlist" extra; requestSourceUrl walks it from curPosition.
	 */
	private List<MovieUrl> movieUrls;

	int categoryPos;
	int curPosition;
	int captionPos;

	/**
	 * Decoder index sent to the menu: 1 pairs with decodeMode 0 and 0 with decodeMode 1.
	 */
	private int codePos;
	TextView speedView;

	/**
	 * Background thread whose looper runs eventHandler; onDestroy quits it.
	 */
	private HandlerThread handlerThread;
	Handler eventHandler;

	/**
	 * Pause state kept alongside the view, because seekPlayback, playUrl and startPlayback branch
	 * on PLAYER_PAUSED.
	 */
	private PlayerState playerState = PlayerState.PLAYER_STOP;

	/**
	 * Both handlers are built at construction, so they exist before onCreate and before any
	 * callback can post to mainHandler.
	 */
	public VideoPlayActivity() {
		codecCallback = new VideoPlayCallback(this);
		mainHandler = new VideoPlayMessageHandler(this, this);
	}

	/**
	 * The toast is created lazily by showNetworkToast, so it may still be null here.
	 */
	private void hideToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	/**
	 * Request code 0: a RESULT_OK answer makes onActivityResult save progress and finish playback.
	 */
	private void startBackActivity() {
		Intent intent = new Intent(this, VideoBackActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * Queues a progress save on eventHandler, then opens VideoMenuActivity with the current lists
	 * and selections under request code 1, which onActivityResult dispatches by backType.
	 */
	private void showMenu() {

		// Removing before sending keeps at most one pending save message.
		eventHandler.removeMessages(VideoPlayPlaybackHandler.MSG_CONTINUT_SAVE);
		eventHandler.sendEmptyMessage(VideoPlayPlaybackHandler.MSG_CONTINUT_SAVE);

		// The clear entry inserted here is why onActivityResult treats caption index 0 as "hide
		// subtitles".
		if (firstCaptions && captionList.size() >= 0) {
			firstCaptions = false;
			captionList.add(0, new Captions(getResources().getString(R.string.clear_caption)));
		}
		Intent intent = new Intent(this, VideoMenuActivity.class);
		intent.putExtra("categoryList", (Serializable)categorySources);
		intent.putExtra("categorypos", categoryPos);
		intent.putExtra("curPosition", curPosition);
		intent.putExtra("btlist", (Serializable)btSources);
		intent.putExtra("captionPos", captionPos);
		intent.putExtra("captions", (Serializable)captionList);
		intent.putExtra("captiondefault", captionDefault);
		intent.putExtra("sourcedefault", sourceDefault);
		intent.putExtra("codepos", codePos);

		intent.putExtra("size", btSources != null ? btSources.size() : 0);

		startActivityForResult(intent, 1);
	}

	/**
	 * Only decodeMode 0 is watched; each call restarts the 8-second timer, and checkStall then
	 * rechecks every 2 seconds while the position stays still.
	 */
	private void scheduleStallCheck() {
		if (decodeMode == 0) {
			mainHandler.removeMessages(VideoPlayMessageHandler.CHECK_STALL);
			mainHandler.sendEmptyMessageDelayed(VideoPlayMessageHandler.CHECK_STALL, 8000);
		}
	}

	/**
	 * Each call restarts its 3-second timer, so repeated volume keys keep the volume bar on
	 * screen.
	 */
	private void scheduleHideVolume() {
		mainHandler.removeMessages(VideoPlayMessageHandler.MSG_EXIT_VOLUME_LAYOUT);
		mainHandler.sendEmptyMessageDelayed(VideoPlayMessageHandler.MSG_EXIT_VOLUME_LAYOUT, 3000);
	}

	/**
	 * Restarts the 3-second timer for hiding the seek bar, the same way as the volume bar.
	 */
	final void scheduleHideSeekBar() {
		mainHandler.removeMessages(VideoPlayMessageHandler.MSG_EXIT_SEEK_BAR);
		mainHandler.sendEmptyMessageDelayed(VideoPlayMessageHandler.MSG_EXIT_SEEK_BAR, 3000);
	}

	/**
	 * Restarts the 3-second timer for hiding the film name bar.
	 */
	final void scheduleHideStatus() {
		mainHandler.removeMessages(VideoPlayMessageHandler.MSG_EXIT_FILM_NAME);
		mainHandler.sendEmptyMessageDelayed(VideoPlayMessageHandler.MSG_EXIT_FILM_NAME, 3000);
	}

	/**
	 * Seeks to lastProgress, the target chosen by key seeking, and re-arms the stall check before
	 * the seek.
	 */
	final void updatePlayerProgress() {
		Log.d(logTag, "updatePlayerProgress:mLastProgress" + lastProgress);
		scheduleStallCheck();
		seekPlayback(lastProgress);
	}

	/**
	 * 暂停或播放播放器的实现
	 */
	private void toggleStartOrStop() {
		// Pausing shows the overlays with status level 2; resuming hides them with level 1, and
		// playerState follows the change.
		Log.d(logTag, "startOrStop:");
		if (videoView.isPlaying()) {
			setPlayStatus(true, 2);
			videoView.pause();
			playerState = PlayerState.PLAYER_PAUSED;
		} else {
			setPlayStatus(false, 1);
			videoView.resume();
			playerState = PlayerState.PLAYER_PLAYING;
		}
	}

	/**
	 * Reports the current position to analytics, stops the Volley queue and the player, then
	 * closes the activity; it is reached from onCompletion and from the back dialog.
	 */
	private void finishPlayback() {
		AnalyticsHelper.reportPlay(this, videoView.getCurrentPosition(), name);
		Log.d(logTag, "onEvent:play");
		if (requestQueue != null) {
			requestQueue.stop();
		}
		// 销毁VV
		if (videoView != null) {
			Log.d(logTag, "null start!= mVideoView");
			videoView.stopPlayback();
			Log.d(logTag, "null end!= mVideoView");
		}

		finish();
	}

	/**
	 * Status 2 builds the source label from the selected category name, replaced by the
	 * internet_source string when its type is "1", followed by the name of the btSources entry at
	 * curPosition. Other values than 0, 1, 2 and 5 leave the text empty. categoryPos and
	 * curPosition must be valid indexes, since get is called without a bounds check.
	 */
	void showConnectStatus(int status) {
		String resource = "";
		connectStatus = status;
		//0：连接失败，1:连接中,2.已连接
		if (status == 0) {
			resource = getResources().getString(R.string.failur_connect_status);
		} else if (status == 1) {
			resource = getResources().getString(R.string.default_connect_status1);
		} else if (status == 2) {
			StringBuffer kindName = new StringBuffer();
			//是网络资源还是BT资源
			String sourceName;
			if (categorySources != null && categorySources.size() > 0) {
				Source source = categorySources.get(categoryPos);
				String sourceType = source.getSourceType();
				sourceName = source.getSourceName();
				if (!TextUtils.isEmpty(sourceType) && sourceType.equals("1")) {
					sourceName = getResources().getString(R.string.internet_source);
				}
				kindName.append(sourceName);
			}
			if (btSources != null && btSources.size() > 0) {
				Source source = btSources.get(curPosition);
				sourceName = source.getSourceName();
				kindName.append(sourceName);
			}
			resource = getResources().getString(R.string.default_connect_status, kindName.toString());
		} else if (status == 5) {
			resource = getResources().getString(R.string.failur_connect_status5);
		}
		menuTipsView.setVisibility(View.VISIBLE);
		connectStatusView.setText(resource);
	}

	/**
	 * Resets caption state and speed, hides the subtitle, then picks a path by source type: type
	 * "1" walks movieUrls; otherwise backType 0 reloads the source list and backType 1 loads the
	 * definition at curPosition. When sameSource is false, btSources is emptied first. With no
	 * category sources only the reset happens.
	 */
	void loadSources(int backType, boolean sameSource) {

		captionList.clear();
		firstCaptions = true;
		sourceDefault = false;

		//重新初始化码率值
		networkSpeed = 0;

		// The empty Captions also clears captionName and captionUrl, so later history saves carry
		// no subtitle.
		applySubtitle(new Captions(""), false);
		if (categorySources != null && categorySources.size() > 0) {

			if (!sameSource) {
				btSources.clear();
			}
			showConnectStatus(2);

			Source source = categorySources.get(categoryPos);
			if ("1".equals(source.getSourceType())) {
				// This source type resumes from the saved history position on its next start.
				needRestore = true;
				sourceKind = 1;
				requestSourceUrl(source);
			} else {
				sourceKind = 0;
				if (backType == 0) {
					// 在线切换源
					loadSourceUrl(source);
				} else {
					// 在线切换清晰度
					loadDefinitionSource(source);
				}
			}
		}
	}

	/**
	 * ismagnetic 0 is a fresh start: saved-position restore is turned off, and type "1" marks
	 * sourceKind 1. Any other value continues a magnetic entry: url becomes "continueurl", and the
	 * saved caption is reapplied when both its url and name are present, while needRestore keeps
	 * its true default. type must be non-null on the first branch.
	 */
	private void readIntentExtras(Intent intent) {
		int ismagnetic = intent.getIntExtra("ismagnetic", 0);
		if (ismagnetic == 0) {
			if (type.equals("1")) {
				sourceKind = 1;
			}
			needRestore = false;
		} else {
			url = intent.getStringExtra("continueurl");
			sourceKind = 1;
			Captions captionTmp = new Captions("");
			String surl = intent.getStringExtra("captionUrl");
			String sname = intent.getStringExtra("sname");
			if (!TextUtils.isEmpty(surl) && !TextUtils.isEmpty(sname)) {
				captionTmp.setSurl(surl);
				captionTmp.setSname(sname);
				applySubtitle(captionTmp, true);
			}
		}
	}

	/**
	 * Null store or record is ignored; otherwise the existing history row is updated through
	 * HistoryDao.update.
	 */
	private void saveRecord(HistoryRecord history) {
		if (recordStore == null || history == null) {
			return;
		}
		recordStore.update(history);
	}

	/**
	 * Sets visibility first, records the caption for history, and starts loading it into the cache
	 * directory with DownloadFinishLogger as the callback, then reapplies font and position.
	 */
	void applySubtitle(Captions captions, boolean show) {
		subtitleManager.setIsShowSubtitle(show);
		if (captions != null) {
			captionName = captions.getSname();
			captionUrl = captions.getSurl();
			subtitleManager.startSubtitle(captions.getSurl(), getCacheDir().getAbsolutePath(),
					captions.getSname(), 0,
					new DownloadFinishLogger(this));
			setCaptionDisplay();
		}
	}

	//请求BT源地址
	private void requestSourceUrl(Source source) {
		// Indexes movieUrls by curPosition; the source argument is only passed along the
		// recursion. An empty url moves to the next entry: with three entries and only index 1
		// filled, starting at 0 requests index 1. If the last entry is also empty, nothing is
		// requested.
		String sourceUrl = movieUrls.get(curPosition).getSourceUrl();
		sourceId = movieUrls.get(curPosition).getSourceid();
		//如果源的播放地址为空，请求下一个
		if (!TextUtils.isEmpty(sourceUrl)) {
			requestMovieUrl(ApiUrls.dychaoUrl(sourceUrl));
		} else if (curPosition < movieUrls.size() - 1) {
			curPosition++;
			if (curPosition >= movieUrls.size() - 1) {
				curPosition = movieUrls.size() - 1;
			}
			requestSourceUrl(source);
		}

	}

	//请求电影源
	private void requestMovieUrl(String urlStr) {
		// DefaultRetryPolicy(3000, 1, 0) gives a 3-second timeout, one retry and no backoff
		// growth; the response goes to BtUrlResponseListener and failures to
		// VideoPlayRetryErrorListener.
		StringRequest request =
				new StringRequest(
						Request.Method.GET,
						urlStr,
						new BtUrlResponseListener(this),
						new VideoPlayRetryErrorListener(this));
		// Associate the actual network request with the request object
		request
				.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 0))
				.setShouldCache(false);
		// Make the request!
		requestQueue.add(request);
	}

	/**
	 * Updates the existing history row through saveRecord; nothing is written while the current
	 * play url field is empty.
	 */
	private void saveProgressRecord(String detailId, float percent, String time, float duration, String url, int magnetic, String capturl, String captionname) {
		Log.d(logTag, "update:" + detailId + "percent:" + percent);
		if (!TextUtils.isEmpty(this.url)) {
			HistoryRecord record = new HistoryRecord();
			record.detailId = detailId;
			record.percent = percent;
			record.time = time;
			record.duration = duration;
			record.playUrl = url;
			record.captionUrl = capturl;
			record.magnetic = magnetic;
			record.name = this.name;
			record.seriesName = captionName;
			saveRecord(record);
		}
	}

	/**
	 * When isBt is set, btSources is emptied before the request is queued. The flag also goes to
	 * CrackOlaResponseListener, and failures go to VideoPlayErrorListener, with the same timeout
	 * and retry settings as the other requests.
	 */
	void requestCrackUrls(String url, boolean isBt) {
		Log.d(logTag, "url:" + url);
		if (isBt) {
			btSources.clear();
		}

		GsonRequest<CrackOLARet> request =
				new GsonRequest<CrackOLARet>(
						url,
						CrackOLARet.class,
						null,
						new CrackOlaResponseListener(this, isBt),
						new VideoPlayErrorListener(this));

		// Associate the actual network request with the request object
		request
				.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 0))
				.setShouldCache(false);
		// Make the request!
		requestQueue.add(request);
	}

	/**
	 * Shows or hides the seek bar, film name and status icon together; level picks the icon's
	 * drawable level. The animation runs only when visibility really changes, so repeated calls do
	 * not restart it.
	 */
	void setPlayStatus(boolean visible, int level) {
		setSeekBarLayoutVisible(visible);
		setFilmNameVisible(visible);
		playStatusView.setImageLevel(level);
		if (visible) {
			if (playStatusView.getVisibility() != View.VISIBLE) {
				playStatusView.setVisibility(View.VISIBLE);
				playStatusView.startAnimation(alphaInAnim);
			}
		} else {
			if (playStatusView.getVisibility() != View.GONE) {
				playStatusView.setVisibility(View.GONE);
				playStatusView.startAnimation(alphaOutAnim);
			}
		}
	}

	/**
	 * Seeks first, then resumes if paused or starts otherwise. Polling is turned back on, and
	 * showPlayStatus(false, …) hides only the icon while keeping the bars up and re-arming their
	 * hide timers.
	 */
	private void seekPlayback(int position) {
		Log.d(logTag, "progess:" + position);
		videoView.seekTo(position);
		if (playerState == PlayerState.PLAYER_PAUSED) {
			videoView.resume();
		} else {
			videoView.start();
		}
		updatingProgress = true;
		//快进就不显示起停图标了
		showPlayStatus(false, 1);
	}

	//更新进度条
	private void updateProgressBar(int repeat, int direction) {
		// The first press only reveals the seek bar. Later presses stop polling, move the bar,
		// store the target in lastSeekPos and lastProgress, and post MSG_SYNC_PROGRESS one second
		// out; each press cancels the earlier one, so only the final position is synced. The
		// 3-second hide timer is re-armed in both cases.
		Log.d(logTag, "progess:updaeProgessBar:oldSeekPos:" + lastSeekPos);
		if (seekBarLayout.getVisibility() != View.VISIBLE) {
			setSeekBarLayoutVisible(true);
		} else {
			//与播放进行同步之前，就不在调更新线程了
			updatingProgress = false;
			//设置进度条
			incrementProgress(repeat, direction);
			int pos = seekBar.getProgress();
			lastSeekPos = pos;
			Log.d(logTag, "progess:updaeProgessBar:" + pos);
			lastProgress = pos;
			//当进度条调整完后1秒再去seek
			mainHandler.removeMessages(VideoPlayMessageHandler.MSG_SYNC_PROGRESS);
			mainHandler.sendEmptyMessageDelayed(VideoPlayMessageHandler.MSG_SYNC_PROGRESS, 1000);
		}
		scheduleHideSeekBar();
	}

	//播放另一个清晰度
	private void loadDefinitionSource(Source source) {
		// Uses the key of definitions[curPosition]; isBt is false, so the current btSources list
		// is kept while the new url loads.
		String sourceUrl = source.getSourceUrl();
		if (!TextUtils.isEmpty(sourceUrl)) {
			requestCrackUrls(ApiUrls.playUrl(sourceUrl, definitions.get(curPosition).getKey(), "-1", "1"), false);
		}
	}

	//播放电影
	void playUrl(String newUrl) {
		// An empty newUrl is ignored. Otherwise the url is stored and captions cleared; a playing
		// or paused view is stopped with changingSource set so onCompletion posts the start, and
		// an idle view gets MSG_START_PLAYBACK directly.
		if (!TextUtils.isEmpty(newUrl)) {
			url = newUrl;
			if (videoView != null) {
				captionList.clear();
				//播放中或暂停时先停止播放
				if (videoView.isPlaying() || playerState == PlayerState.PLAYER_PAUSED) {
					pausePlayback();
				} else {
					eventHandler.removeMessages(VideoPlayPlaybackHandler.MSG_START_PLAYBACK);
					eventHandler.sendEmptyMessage(VideoPlayPlaybackHandler.MSG_START_PLAYBACK);
				}
			}
		}
	}

	/**
	 * isMenu is passed to CaptionsResponseListener, with the same timeout and retry settings as
	 * the other requests.
	 */
	void requestCaptions(String url, boolean isMenu) {

		Log.d(logTag, "url:" + url);
		GsonRequest<CaptionsRet> request =
				new GsonRequest<CaptionsRet>(
						url,
						CaptionsRet.class,
						null,
						new CaptionsResponseListener(
								this, isMenu),
						new VideoPlayLogErrorListener(this));

		// Associate the actual network request with the request object
		request
				.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 0))
				.setShouldCache(false);
		// Make the request!
		requestQueue.add(request);
	}

	//音柱的显示
	void setVolumeLayoutVisible(boolean visible) {
		// Same change-only guard as the other overlays, using the left-in and right-out
		// animations.
		if (visible) {
			if (volumeLayout.getVisibility() != View.VISIBLE) {
				volumeLayout.setVisibility(View.VISIBLE);
				volumeLayout.startAnimation(leftInAnim);
			}
		} else {
			if (volumeLayout.getVisibility() != View.GONE) {
				volumeLayout.setVisibility(View.GONE);
				volumeLayout.startAnimation(rightOutAnim);
			}
		}
	}

	//暂停时显示status
	private void showPlayStatus(boolean visible, int level) {
		// Unlike setPlayStatus, this always shows the seek bar and film name and only toggles the
		// icon; both hide timers are then re-armed, so everything disappears after 3 seconds
		// without keys.
		setSeekBarLayoutVisible(true);
		setFilmNameVisible(true);
		playStatusView.setImageLevel(level);
		if (visible) {
			if (playStatusView.getVisibility() != View.VISIBLE) {
				playStatusView.setVisibility(View.VISIBLE);
				playStatusView.startAnimation(alphaInAnim);
			}
		} else {
			if (playStatusView.getVisibility() != View.GONE) {
				playStatusView.setVisibility(View.GONE);
				playStatusView.startAnimation(alphaOutAnim);
			}
		}
		scheduleHideStatus();
		scheduleHideSeekBar();
	}

	//computeAcceleration(repeat) - computeAcceleration(repeat - 1)
	private int computeStep(int repeat, int baseIncrement) {
		// Marginal step between consecutive repeats: with base 50, repeat 10 gives 150 − 121 = 29.
		// Repeat 0 returns the base, but incrementProgress only calls this for repeats above 5.
		if (repeat != 0) {
			return computeAcceleration(repeat, baseIncrement) - computeAcceleration(repeat - 1, baseIncrement);
		} else {
			return baseIncrement;
		}
	}

	//请求源地址
	private void loadSourceUrl(Source source) {
		// Requests the source with an empty definition key and isBt true, so btSources is rebuilt.
		String sourceUrl = source.getSourceUrl();
		if (!TextUtils.isEmpty(sourceUrl)) {
			requestCrackUrls(ApiUrls.playUrl(sourceUrl, "", "-1", "1"), true);
		}
	}

	/**
	 * A non-empty url refreshes btSources from movieUrls, extracts the playable value with
	 * StringUtils2.extractValue and plays it; an empty url posts MSG_ON_ERROR to eventHandler at
	 * once.
	 */
	void handleUrl(String rawUrl) {
		if (!TextUtils.isEmpty(rawUrl)) {
			btSources.clear();
			if (movieUrls != null && movieUrls.size() > 0) {
				btSources.addAll(movieUrls);
			}
			rawUrl = StringUtils2.extractValue(rawUrl);
			playUrl(rawUrl);
		} else {
			eventHandler.removeMessages(VideoPlayPlaybackHandler.MSG_ON_ERROR);
			eventHandler.sendEmptyMessageDelayed(VideoPlayPlaybackHandler.MSG_ON_ERROR, 0);
		}
	}

	//下载布局的隐藏与显示
	void setDownloadVisible(boolean visible) {
		// While this layout is visible, dispatchKeyEvent swallows every key except back.
		int visibility = View.VISIBLE;
		if (!visible) {
			visibility = View.GONE;
		}
		downloadLayout.setVisibility(visibility);
	}

	//loading是否可见
	void showLoading(boolean visible, int connectStatus) {
		// Only status 4 changes the text, to the buffering message, and hides the menu tips; any
		// other value only toggles the loading layout.
		String resource = "";
		switch (connectStatus) {
			case 4:// videoview播放缓冲状态
				resource = getResources().getString(R.string.default_connect_status4);
				menuTipsView.setVisibility(View.GONE);
				connectStatusView.setText(resource);
				break;
		}
		if (visible) {
			if (loadingLayout.getVisibility() != View.VISIBLE) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (loadingLayout.getVisibility() != View.GONE) {
				loadingLayout.setVisibility(View.GONE);
			}
		}
	}

	//匀加速时计算公式
	private int computeAcceleration(int repeat, int baseIncrement) {
		// Truncated 0.03·repeat²·base: repeat 10 with base 50 gives 0.03·100·50 = 150, and repeat
		// 9 gives (int)121.5 = 121.
		return (int)(0.03 * Math.pow(repeat, 2) * baseIncrement);
	}

	//电影名的显示
	void setFilmNameVisible(boolean visible) {
		// Toggles without animation, unlike the seek bar, volume and status views.
		if (visible) {
			if (filmNameLayout.getVisibility() != View.VISIBLE) {
				filmNameLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (filmNameLayout.getVisibility() != View.GONE) {
				filmNameLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns false for a missing store or an empty id without querying the DAO.
	 */
	private boolean hasRecord(String detailId) {
		Log.d(logTag, "exist");
		if (recordStore == null || TextUtils.isEmpty(detailId)) {
			return false;
		}
		return recordStore.existsByDetailId(detailId);
	}

	//取出保存的播放时长
	private float getSavedPosition(String detailId) {
		// Returns the duration field of the first matching record, which the save methods fill
		// with seek-bar progress, so it is a play position; it returns 0 when no record exists.
		Log.d(logTag, "select:" + detailId);
		float position = 0;
		if (!TextUtils.isEmpty(detailId) && hasRecord(detailId)) {
			List<HistoryRecord> records = recordStore.findByDetailId(detailId);
			if (records != null && records.size() > 0) {
				position = records.get(0).duration;
			}
		}
		return position;
	}

	/**
	 * Same change-only guard, using the down-in and down-out animations.
	 */
	void setSeekBarLayoutVisible(boolean visible) {
		if (visible) {
			if (seekBarLayout.getVisibility() != View.VISIBLE) {
				seekBarLayout.setVisibility(View.VISIBLE);
				seekBarLayout.startAnimation(downInAnim);
			}
		} else {
			if (seekBarLayout.getVisibility() != View.GONE) {
				seekBarLayout.setVisibility(View.GONE);
				seekBarLayout.startAnimation(downOutAnim);
			}
		}
	}

	//加载浮层显示所用的动画
	private void loadAnimations() {
		//播放时候的界面动画
		downInAnim = AnimationUtils.loadAnimation(this, R.anim.down_in);
		// Loaded once in onCreate before initData, and before any overlay can be toggled.
		downOutAnim = AnimationUtils.loadAnimation(this, R.anim.down_out);
		alphaInAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alphaOutAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_out);

		//音柱动画
		leftInAnim = AnimationUtils.loadAnimation(this, R.anim.left_in);
		rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.right_out);
	}

	/**
	 * Moves the bar by one level, clamps it to 0..maxVolumeLevel, updates the text and the mute or
	 * volume icon, then sets the stream to level × volumeScale. With a scale of 0.46875, level 32
	 * sets stream volume 15. Flag 0 asks for no system volume UI.
	 */
	private void adjustVolume(boolean up) {
		setVolumeLayoutVisible(true);
		int volume = volumeBar.getProgress();
		if (up) {
			volume += 1;
		} else {
			volume -= 1;
		}
		if (volume < 0) {
			volume = 0;
		}
		if (volume > maxVolumeLevel) {
			volume = (int)maxVolumeLevel;
		}
		volumeValueView.setText(String.valueOf(volume));
		volumeBar.setProgress(volume);
		Log.d(logTag, "volumnUp:" + volume);
		if (volume <= 0) {
			volumeStateView.setBackgroundResource(R.drawable.play_mute);
		} else {
			volumeStateView.setBackgroundResource(R.drawable.play_volumn);
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(volume * volumeScale), 0);
		scheduleHideVolume();
	}

	/**
	 * Order matters here. The lists are read before loadPlaylist and showConnectStatus index them,
	 * and initSubtitle must run before readIntentExtras, which may call applySubtitle. The codec
	 * update is started last.
	 */
	private void initData() {
		requestQueue = Volley.newRequestQueue(this);
		recordStore = new HistoryDao();

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		sourceId = intent.getStringExtra("sourceid");
		poster =
				intent.getStringExtra("poster");
		url = intent.getStringExtra("url");
		name =
				intent.getStringExtra("name");
		detailId = intent.getStringExtra("detailId");
		categoryPos = intent.getIntExtra("categorypos", 0);
		curPosition = intent.getIntExtra("definitionpos", 0);

		// These extras may be absent; loadPlaylist and showConnectStatus check for null, while
		// requestSourceUrl and loadDefinitionSource do not.
		movieUrls = (List<MovieUrl>)intent.getSerializableExtra("btlist");
		definitions = (List<Definition>)intent.getSerializableExtra("hdArr");
		categorySources = (List<Source>)intent.getSerializableExtra("crackurls");

		loadPlaylist();

		//状态
		showConnectStatus(2);

		//顶部
		filmNameView.setText(name);

		//字幕
		initSubtitle();

		readIntentExtras(intent);
		updateClock();
		initVolume();
		//解码
		initCodec();
	}

	/**
	 * Sets the download bar range, registers codecCallback and starts the PlayerLibManager update
	 * for "ARMV7_NEON"; onDestroy clears the listener again.
	 */
	private void initCodec() {
		initProgressMax();
		codecManager = PlayerLibManager.getInstance();
		codecManager.setListener(codecCallback);
		codecManager.startUpdate("ARMV7_NEON");
	}

	private void initProgressMax() {
		progressBar.setMax((int)maxProgress);
	}

	/**
	 * Type "1" fills btSources from movieUrls and requests captions when both detailId and
	 * sourceId are set; any other type, including null, fills it from definitions.
	 */
	private void loadPlaylist() {
		btSources.clear();
		if ("1".equals(type)) {
			if (movieUrls != null && movieUrls.size() > 0) {
				btSources.addAll(movieUrls);
				if (!TextUtils.isEmpty(detailId) && !TextUtils.isEmpty(sourceId)) {

					//请求字幕地址
					requestCaptions(ApiUrls.captionsUrl(detailId, sourceId), false);
				} else {
					Log.d(logTag, "TextUtils.isEmpty(mSourceid) && mIsMenu");
				}
			}

		} else {
			//更新清晰度列表
			if (definitions != null && definitions.size() > 0) {
				btSources.addAll(definitions);
			}
		}
	}

	/**
	 * If the stream maximum is 0, volumeScale keeps its value of 1; the bar then starts from the
	 * current stream volume.
	 */
	private void initVolume() {
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumeBar.setMax((int)maxVolumeLevel);
		if (0 != maxVolume) {
			volumeScale = maxVolume / maxVolumeLevel;
		}
		int currentVolume = getCurrentVolumeLevel();
		volumeBar.setProgress(currentVolume);
	}

	/**
	 * Inverse of the scaling in adjustVolume: stream volume 7 with scale 0.46875 gives (int)14.93
	 * = 14.
	 */
	private int getCurrentVolumeLevel() {
		float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		return (int)(curVolume / volumeScale);
	}

	/**
	 * Needs videoView from bindViews; subtitleSettings is cached here for setCaptionDisplay.
	 */
	private void initSubtitle() {
		subtitleManager = videoView.getSubtitlePlayManger(new SubtitleErrorLogger(this));
		subtitleSettings = subtitleManager.getSubtitleSettings();
		subtitleManager.setIsShowSubtitle(true);
	}

	/**
	 * 设置字幕的显示位置和字号
	 */
	private void setCaptionDisplay() {
		// Position and font size come from resources and are reapplied each time a caption starts.
		Log.d(logTag, "setDisplayFont");
		float displayFontSize = getResources().getDimension(R.dimen.caption_size);
		subtitleSettings.setDisplayLocation(0,
				getResources().getInteger(R.integer.caption_location));
		subtitleSettings.setDisplayFontSize(displayFontSize);
	}

	/**
	 * Restarts the current url: a playing or paused view is stopped so onCompletion posts the
	 * start, and an idle view gets MSG_START_PLAYBACK directly.
	 */
	private void resumeOrRestart() {
		if (videoView != null) {
			//播放中或暂停时先停止播放
			if (videoView.isPlaying() || playerState == PlayerState.PLAYER_PAUSED) {
				pausePlayback();
			} else {
				eventHandler.removeMessages(VideoPlayPlaybackHandler.MSG_START_PLAYBACK);
				eventHandler.sendEmptyMessage(VideoPlayPlaybackHandler.MSG_START_PLAYBACK);
			}
		}
	}

	/**
	 * A paused view is resumed first and marked playing. changingSource is then set so the
	 * completion after stopPlayback starts playback again, and the loading overlay is shown before
	 * the stop.
	 */
	private void pausePlayback() {
		if (playerState == PlayerState.PLAYER_PAUSED) {
			setPlayStatus(false, 1);
			playerState = PlayerState.PLAYER_PLAYING;
			videoView.resume();
		}
		changingSource = true;
		mainHandler.removeMessages(VideoPlayMessageHandler.MSG_LOADING_VISIBLE);
		mainHandler.sendEmptyMessage(VideoPlayMessageHandler.MSG_LOADING_VISIBLE);
		videoView.stopPlayback();
	}

	/**
	 * Must run after setContentView. It wires this activity as the player and seek-bar listener
	 * and ends with configurePlayer.
	 */
	private void bindViews() {
		downloadLayout = (LinearLayout)findViewById(R.id.layout_download);
		progressBar = (ProgressBar)findViewById(R.id.progess_bar);
		downloadText = (TextView)findViewById(R.id.down_load);
		videoView = (BVideoView)findViewById(R.id.video_surface);
		seekBar = (SeekBar)findViewById(R.id.playseekbar);

		volumeBar = (ProgressBar)findViewById(R.id.volumeBar);
		volumeValueView = (TextView)findViewById(R.id.volume_value_text);
		volumeStateView = (ImageView)findViewById(R.id.volume_state);

		seekBarLayout = (RelativeLayout)findViewById(R.id.seekbar_layout);
		volumeLayout = (RelativeLayout)findViewById(R.id.volumn_layout);
		playTimeView = (TextView)findViewById(R.id.play_time);
		totalTimeView = (TextView)findViewById(R.id.total_time);
		playStatusView = (ImageView)findViewById(R.id.play_status);
		filmNameLayout = (RelativeLayout)findViewById(R.id.film_name_layout);
		filmNameView = (TextView)findViewById(R.id.film_name);
		currentTimeView = (TextView)findViewById(R.id.currenttime);

		loadingLayout = (LinearLayout)findViewById(R.id.layout_loading);
		connectStatusView = (TextView)findViewById(R.id.txt_connect_status);
		menuTipsView = (TextView)findViewById(R.id.txt_menu_tips);
		speedView = (TextView)findViewById(R.id.txt_speed);

		videoView.setOnNetworkSpeedListener(this);

		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnInfoListener(this);

		seekBar.setOnSeekBarChangeListener(this);

		configurePlayer();
	}

	/**
	 * The view gets decode mode 1 here; the decodeMode chosen from the preference is applied later
	 * in startPlayback.
	 */
	private void configurePlayer() {
		//设置ak/sk
		BVideoView.setAKSK(apiKey, apiSecret);

		//是否优先用硬解
		boolean hardDecode = IntPreferences.getInstance().getInt("decode", "mode") == 2;
		if (hardDecode) {
			decodeMode = 0;
			codePos = 1;
		} else {
			decodeMode = 1;
			codePos = 0;
		}

		videoView.setDecodeMode(1);
		videoView.setKeepScreenOn(true);
	}

	//事件线程
	private void startEventThread() {
		// Background priority thread; eventHandler must exist before initData and the key handlers
		// post to it.
		handlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		//播放事件处理
		eventHandler = new VideoPlayPlaybackHandler(this, handlerThread.getLooper());
	}

	/**
	 * Seek bar maximum becomes the player duration, so seek-bar progress and positions share
	 * units; the progress tick is restarted one second out.
	 */
	final void prepareDuration() {
		duration = videoView.getDuration();
		seekBar.setMax(duration);
		String time = StringUtils2.formatDuration(duration);

		totalTimeView.setText(time);
		mainHandler.removeMessages(PROGRESS_MESSAGE_WHAT);
		mainHandler.sendEmptyMessageDelayed(PROGRESS_MESSAGE_WHAT, 1000);
	}

	/**
	 * An empty url loads sources first. The literal "url nul" posts an error, a paused view goes
	 * through the stop-and-restart path, and otherwise the decode mode and path are set and the
	 * saved position restored before start.
	 */
	final void startPlayback() {
		if (!TextUtils.isEmpty(url)) {
			Log.d(logTag, "mUrl:" + url);
			if (url.equals("url nul")) {
				eventHandler.removeMessages(VideoPlayPlaybackHandler.MSG_ON_ERROR);
				eventHandler.sendEmptyMessageDelayed(VideoPlayPlaybackHandler.MSG_ON_ERROR, 0);
			} else {
				if (playerState == PlayerState.PLAYER_PAUSED) {
					pausePlayback();
				} else {
					videoView.setDecodeMode(decodeMode);
					videoView.setVideoPath(url);
					videoView.showCacheInfo(false);//不显示缓存信息
					restoreSavedPosition();
					scheduleStallCheck();
					videoView.start();
				}
			}
		} else {
			loadSources(0, false);
		}
	}

	/**
	 * Creates a new record: url holds the poster, type is 1, and percent is progress divided by
	 * duration, 0 when duration is unknown; 30000 of 120000 gives 0.25.
	 */
	private void saveHistory() {
		float duration = seekBar.getProgress();
		Log.d(logTag, "save");
		HistoryRecord record = new HistoryRecord();
		record.detailId = detailId;
		record.name = name;
		record.time = StringUtils2.currentTime();
		record.url = poster;
		record.type = 1;
		record.duration = duration;
		record.seriesName = captionName;
		record.magnetic = sourceKind;
		record.captionUrl = captionUrl;
		//播放地址
		record.playUrl = url;

		float percent = this.duration == 0 ? 0 : duration / this.duration;
		record.percent = percent;
		if (recordStore != null) {
			recordStore.save(record);
		}
	}

	/**
	 * Runs only once per needRestore; lastSeekPos is also set, so the first stall check compares
	 * against the restored point.
	 */
	private void restoreSavedPosition() {
		if (needRestore) {
			needRestore = false;
			//读取保存的播放时长
			savedPosition = getSavedPosition(detailId);
			lastSeekPos = (int)savedPosition;
			if (savedPosition != 0) {
				videoView.seekTo(savedPosition);
			}
		}
	}

	/**
	 * An existing record is updated only once duration is known; otherwise a new record is
	 * created.
	 */
	final void saveProgress() {
		if (hasRecord(detailId)) {
			float duration = seekBar.getProgress();
			if (this.duration != 0) {
				saveProgressRecord(detailId, duration / this.duration, StringUtils2.currentTime(), duration, url, sourceKind, captionUrl, captionName);
			}
		} else {
			saveHistory();
		}
	}

	/**
	 * Returns 0 while key seeking has paused polling. Otherwise it hides loading when the view is
	 * playing, reads the position and moves the seek bar once the duration is known.
	 */
	final int getPlayPosition() {
		int curPos = 0;
		if (updatingProgress && videoView != null) {
			if (videoView.isPlaying()) {
				mainHandler.sendEmptyMessageDelayed(VideoPlayMessageHandler.MSG_LOADING_INVISIBLE, 0);
			}
			curPos = videoView.getCurrentPosition();
			if (seekBar != null && duration > 0) {
				lastProgress = curPos;
				seekBar.setProgress(curPos);
			}
		}
		return curPos;
	}

	/**
	 * Only for decodeMode 0 while not paused. If the position still equals lastSeekPos, for
	 * example still 60000 eight seconds after seeking there, it marks the stream stalled, shows
	 * the toast and rechecks in 2 seconds.
	 */
	final void checkStall() {
		int newPos;
		if (decodeMode == 0 && playerState != PlayerState.PLAYER_PAUSED) {
			newPos = videoView.getCurrentPosition();
			Log.d(logTag, "progess:updaeProgessBar:pos:" + newPos + "oldSeekPos:" + lastSeekPos + "pos:" + newPos);
			if (lastSeekPos == newPos) {
				stalled = true;
				showNetworkToast();
				mainHandler.sendEmptyMessageDelayed(VideoPlayMessageHandler.CHECK_STALL, 2000);
			} else {
				stalled = false;
			}
		}
	}

	/**
	 * Shows the wall clock in 24-hour HH:mm; initData calls it once.
	 */
	@SuppressLint("SimpleDateFormat")
	public void updateClock() {
		long time = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date date = new Date(time);
		currentTimeView.setText(format.format(date));
	}

	/**
	 * Repeats 0 to 5 move startDiff per event; later repeats use the acceleration step, floored at
	 * minIncrement. A held right key at repeat 10 moves +29, and at repeat 6 the difference is
	 * below 20, so 20 is used. direction is +1 or −1.
	 */
	public void incrementProgress(int repeat, int direction) {
		Log.d(logTag, "in incrementProgressBy,mStartDiff:" + startDiff);
		if (repeat <= 5) {
			//起跳
			seekBar.incrementProgressBy(startDiff * direction);
		} else {
			// 加速
			int step = computeStep(repeat, incrementBase);
			//递增
			step = step < minIncrement ? minIncrement : step;
			seekBar.incrementProgressBy(step * direction);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		// While the download layout is visible only back passes this test; every other key is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK || downloadLayout.getVisibility() != View.VISIBLE) {
			// Only down events act, auto-repeats included, and getRepeatCount drives the seek
			// acceleration.
			if (!(action == KeyEvent.ACTION_UP)) {
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					showMenu();
				} else if (keyCode == KeyEvent.KEYCODE_BACK) {
					startBackActivity();
				} else {
					int repeatCount = event.getRepeatCount();
					switch (keyCode) {
						case KeyEvent.KEYCODE_VOLUME_UP:
						case KeyEvent.KEYCODE_DPAD_UP:
							adjustVolume(true);
							break;
						case KeyEvent.KEYCODE_VOLUME_DOWN:
						case KeyEvent.KEYCODE_DPAD_DOWN:
							adjustVolume(false);
							break;

						case KeyEvent.KEYCODE_DPAD_LEFT:
						case KeyEvent.KEYCODE_MEDIA_REWIND:
							// The direction icon appears only once the bar is already visible,
							// matching updateProgressBar, where the first press just reveals the
							// bar.
							if (seekBarLayout.getVisibility() == View.VISIBLE) {
								showPlayStatus(true, 4);
							}
							//实现快退
							updateProgressBar(repeatCount, -1);
							break;
						case KeyEvent.KEYCODE_DPAD_RIGHT:
						case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
							if (seekBarLayout.getVisibility() == View.VISIBLE) {
								showPlayStatus(true, 3);
							}
							updateProgressBar(repeatCount, 1);
							break;
						case KeyEvent.KEYCODE_ENTER:
						case KeyEvent.KEYCODE_DPAD_CENTER:
							if (stalled) {
								stalled = false;
								// Turning off the restore keeps the restart from seeking to the
								// history position.
								needRestore = false;
								mainHandler.removeMessages(VideoPlayMessageHandler.CHECK_STALL);
								hideToast();
								resumeOrRestart();
							} else {
								toggleStartOrStop();
							}
							break;
						default:
							return super.dispatchKeyEvent(event);
					}
					return true;
				}
			}
			return true;
		}
		return true;
	}

	//显示网络限制toast
	public void showNetworkToast() {
		// Built once and reused, shown at bottom centre with LENGTH_LONG.
		if (toast == null) {
			TextView toastRoot = (TextView)LayoutInflater.from(this).inflate(R.layout.layout_network_toast, null);
			toastRoot.setText(getResources().getString(R.string.code_tips));
			toast = new Toast(this);
			toast.setView(toastRoot);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(logTag, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is the back dialog. Request 1 is the menu, where backType 0 switches category
		// and resets curPosition, 1 picks another entry in the same list, 2 picks a caption and 3
		// switches decoder.
		if (requestCode == 0) {
			switch (resultCode) {
				case Activity.RESULT_OK: {
					eventHandler.removeMessages(VideoPlayPlaybackHandler.MSG_CONTINUT_SAVE);
					eventHandler.sendEmptyMessage(VideoPlayPlaybackHandler.MSG_CONTINUT_SAVE);
					finishPlayback();
				}
				break;
			}
		} else if (requestCode == 1) {
			switch (resultCode) {
				case Activity.RESULT_OK: {
					// data must be non-null for a RESULT_OK menu result.
					int backType = data.getIntExtra("backType", 0);
					int backPos = data.getIntExtra("backPos", 0);
					switch (backType) {
						case 0: {// 加载BT源
							categoryPos = backPos;
							curPosition = 0;
							btSources.clear();
							loadSources(backType, false);
						}
						break;
						case 1: {// 加载BT清晰度
							curPosition = backPos;
							loadSources(backType, true);
						}
						break;
						case 2: {// 加载字幕源
							captionPos = backPos;
							// Index 0 is the clear-caption entry added in showMenu, so choosing it
							// hides subtitles.
							boolean show = captionPos == 0 ? false : true;
							captionDefault = false;
							applySubtitle(captionList.get(captionPos), show);
						}
						break;
						case 3: {// 切换解码器
							if (backPos != codePos) {
								codePos = backPos;
								needRestore = true;
								int code = 0;
								// Menu index 1 maps to decodeMode 0 and any other index to 1;
								// needRestore keeps the position across the restart.
								if (backPos != 1) {
									code = 1;
								}
								Log.d(logTag, "code:" + code);
								decodeMode = code;
								changingSource = true;
								resumeOrRestart();
							}
						}
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * A normal completion hides loading and finishes. A completion caused by a deliberate stop
	 * reposts the start, and the flag is cleared either way.
	 */
	@Override
	public void onCompletion() {
		Log.d(logTag, "onCompletion:mIsChangeSource" + changingSource);
		if (!changingSource) {
			mainHandler.sendEmptyMessageDelayed(VideoPlayMessageHandler.MSG_LOADING_INVISIBLE, 0);
			finishPlayback();
		} else {
			eventHandler.removeMessages(VideoPlayPlaybackHandler.MSG_START_PLAYBACK);
			eventHandler.sendEmptyMessage(VideoPlayPlaybackHandler.MSG_START_PLAYBACK);
		}
		changingSource = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// bindViews needs the layout, eventHandler must exist before initData, and the animations
		// must load before any overlay toggles.
		setContentView(R.layout.video_play);
		bindViews();
		startEventThread();
		//初始化动画
		loadAnimations();
		//获取数据
		initData();
	}

	@Override
	protected void onDestroy() {
		Log.d(logTag, "onDestory");
		hideToast();
		// Only the progress and stall messages are removed from mainHandler; quitting the thread
		// stops eventHandler from handling any more messages.
		mainHandler.removeMessages(PROGRESS_MESSAGE_WHAT);
		mainHandler.removeMessages(VideoPlayMessageHandler.CHECK_STALL);
		handlerThread.quit();
		if (codecManager != null) {
			codecManager.clearListener();
		}
		if (requestQueue != null) {
			requestQueue.stop();
		}
		if (videoView != null) {
			videoView.stopPlayback();
		}
		super.onDestroy();
	}

	@Override
	public boolean onError(int what, int extra) {
		Log.d(logTag, "onError:what" + what);
		mainHandler.removeMessages(VideoPlayMessageHandler.MSG_LOADING_VISIBLE);
		eventHandler.removeMessages(VideoPlayPlaybackHandler.MSG_ON_ERROR);
		// Codes 302, 305 and 1 post MSG_ON_ERROR, show loading and stop the view; other codes only
		// cancel pending loading and error messages. Returning true marks the error as handled.
		if (what == 302 || what == 305 || what == 1) {
			eventHandler.sendEmptyMessageDelayed(VideoPlayPlaybackHandler.MSG_ON_ERROR, 0);
			mainHandler.sendEmptyMessage(VideoPlayMessageHandler.MSG_LOADING_VISIBLE);
			videoView.stopPlayback();
		}
		return true;
	}

	@Override
	public boolean onInfo(int what, int extra) {
		Log.d(logTag, "onInfo");
		// 701 sets status 4, which showLoading turns into the buffering text, and shows loading;
		// 702 hides it.
		switch (what) {
			case 701:// 开始缓冲
				connectStatus = 4;
				mainHandler.removeMessages(VideoPlayMessageHandler.MSG_LOADING_VISIBLE);
				mainHandler.sendEmptyMessage(VideoPlayMessageHandler.MSG_LOADING_VISIBLE);
				break;
			case 702:// 缓冲结束
				mainHandler.removeMessages(VideoPlayMessageHandler.MSG_LOADING_INVISIBLE);
				mainHandler.sendEmptyMessage(VideoPlayMessageHandler.MSG_LOADING_INVISIBLE);
				break;
		}
		return false;
	}

	@Override
	public void onNetworkSpeedUpdate(int speed) {
		//bps
		networkSpeed = speed / 8 / 1024;
		// Bits per second become truncated KB/s: 2,097,152 gives 256. Display goes through
		// MSG_UPDATE_SPEED.
		Log.d(logTag, "onNetworkSpeedUpdate:" + networkSpeed);
		mainHandler.removeMessages(VideoPlayMessageHandler.MSG_UPDATE_SPEED);
		mainHandler.sendEmptyMessage(VideoPlayMessageHandler.MSG_UPDATE_SPEED);
	}

	@Override
	public void onPlayingBufferCache(int percent) {
	}

	// 当媒体文件准备好后触发该事件

	@Override
	public void onPrepared() {
		// Only starts the progress tick; the seek bar maximum is set in prepareDuration.
		Log.d(logTag, "onPrepared:");
		//每秒更新一次(当前播放时间/进度条)
		mainHandler.sendEmptyMessageDelayed(PROGRESS_MESSAGE_WHAT, 1000);
	}

	// 进度条变化时更新播放时间

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Runs for both user and programmatic changes, so key seeking shows the target time before
		// the actual seek.
		Log.d(logTag, "onProgressChanged:fromUser" + fromUser + "mLastProgress:" + lastProgress);
		if (playTimeView != null) {
			playTimeView.setText(StringUtils2.formatDuration(progress));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 指示用户开始拖动seek条

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
		Log.d(logTag, "onStartTrackingTouch");
	}

	// 指示用户停止拖动seek条
	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		Log.d(logTag, "onStopTrackingTouch");
	}
}
