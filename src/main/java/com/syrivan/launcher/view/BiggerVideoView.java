/*
 * Plays a video from a Uri on this surface through a MediaPlayer and exposes it to a
 * MediaController. setVideoURI stops any current player, stores the Uri and calls openVideo, which
 * builds a fresh player only once both the Uri and surfaceHolder are set, then prepares it
 * asynchronously. currentState tracks what the player is actually in, while targetState tracks
 * what callers asked for. Because of that split, start, pause and seekTo called before the player
 * is ready only record the request, in targetState or seekWhenPrepared, and leave the player
 * alone. Two helpers send extra requests to the player by calling its invoke(Parcel, Parcel)
 * method through reflection.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcel;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BiggerVideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    String logTag = "BiggerVideoView";
	    
    /**
     * currentState is the player's real state. targetState is the state callers requested, and it
     * can run ahead of currentState while the player is still preparing.
     */
    int currentState = STATE_IDLE;
    int targetState  = STATE_IDLE;
    /**
     * Latest buffering percentage. openVideo resets it to 0 for each new player, and
     * getBufferPercentage returns it only while a player exists.
     */
    int bufferPercentage;
	
	/**
	 * canPause, canSeekBackward and canSeekForward return these flags as they are, and Java leaves
	 * them false until something assigns them.
	 */
	boolean pausable ;
	boolean seekBackwardable;
	boolean seekForwardable;
    
    /**
     * isInPlaybackState treats ERROR, IDLE and PREPARING as not ready, so only PLAYING and PAUSED
     * let calls reach the player.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    
    private Uri videoUri;
    private Context appContext;
    /**
     * Cached duration in milliseconds, where -1 means unknown. getDuration reads it from the
     * player again whenever no positive value is cached.
     */
    private int videoDuration;

    /**
     * Position in milliseconds requested by seekTo before the player was ready; 0 means no seek is
     * pending.
     */
    int seekWhenPrepared;

    MediaController mediaController;
    MediaPlayer mediaPlayer = null;
    /**
     * Listeners supplied by callers through the setOn...Listener methods. They are kept apart from
     * the handler fields below, and only those handlers are registered on the MediaPlayer.
     */
    MediaPlayer.OnBufferingUpdateListener bufferingListener;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnInfoListener infoListener;
    MediaPlayer.OnErrorListener errorListener;
    MediaPlayer.OnPreparedListener preparedListener;
    
    List<String> uriList;
    
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    
    SurfaceHolder surfaceHolder = null;
	
    /**
     * The surface callback and the player handlers are each built with a reference to this view,
     * and openVideo registers the six player handlers on every new MediaPlayer.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(BiggerVideoView.this);

	MediaPlayer.OnVideoSizeChangedListener sizeChangedHandler = new VideoSizeListener(BiggerVideoView.this);
	MediaPlayer.OnPreparedListener preparedHandler = new PreparedListener(BiggerVideoView.this);
    private MediaPlayer.OnCompletionListener completionHandler = new CompletionListener(BiggerVideoView.this);
    private MediaPlayer.OnErrorListener errorHandler = new ErrorListener(BiggerVideoView.this);
    private MediaPlayer.OnBufferingUpdateListener bufferingHandler = new BufferingListener(BiggerVideoView.this);
    private MediaPlayer.OnInfoListener infoHandler = new InfoListener(BiggerVideoView.this);


	/**
	 * Shared constructor setup: registers the surface callback on the holder, selects push buffers
	 * as the surface type, and requests focus so key events can reach onKeyDown.
	 */
	private void init(Context context) {
        appContext = context;
        videoWidth = 0;
        videoHeight = 0;
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }
	
    public BiggerVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }
	

    public BiggerVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void sendUriList(List<String> uriList) {
        if(uriList == null) {
            return;
        }
        int count = uriList.size();
        if(count <= 1 || mediaPlayer == null) {
            return;
        }
        Parcel request;
        Parcel reply;
		request = Parcel.obtain();
		reply = Parcel.obtain();
		Uri data;
		// The interface token has to come first in the parcel, before the command code and the
		// payload.
		request.writeInterfaceToken("android.media.IMediaPlayer");
		request.writeInt(1003);
		request.writeInt(count);
		for (String path : uriList) {
			data = Uri.parse(path);
			request.writeString(data.getScheme() + "://" + data.getHost());
		}
		
		try {  
		      
            // Reaches MediaPlayer.invoke(Parcel, Parcel) through reflection. Any failure,
            // including the method being absent, is only printed, and the request is dropped.
            Class<?> classType = mediaPlayer.getClass();  
            Method invokeMethod = classType.getMethod("invoke",new Class[]{Parcel.class,Parcel.class});  
            if(invokeMethod == null) {
            	return;
            }
            invokeMethod.setAccessible(true);  
            invokeMethod.invoke(mediaPlayer,new Object[]{request, reply});  
        }  
        catch(NoSuchMethodException e){  
            e.printStackTrace();  
        }  
        catch(IllegalArgumentException e){  
            e.printStackTrace();  
        }  
        catch(IllegalAccessException e){  
            e.printStackTrace();  
        }  
        catch(InvocationTargetException e){  
            e.printStackTrace();  
        }  
        catch(Exception e){
            e.printStackTrace();
        }
        finally {
        	// Both parcels are recycled on every path, including an early return from inside the
        	// try block.
        	request.recycle();
        	reply.recycle();
        }
    }
	
	/**
	 * Resets and releases the player and marks it idle. Passing false keeps targetState, so
	 * openVideo can rebuild the player without losing a start or pause that was requested earlier.
	 */
	void releasePlayer(boolean cleartargetstate) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			if (cleartargetstate) {
				targetState = STATE_IDLE;
			}
		}
	}

	public void releasePlayer() {
		releasePlayer(true);
	}

	/**
	 * Returns quietly until both a Uri and a surface holder exist, so it has to be called again
	 * once the missing one is set.
	 */
	final void openVideo() {
        if(videoUri == null || surfaceHolder == null) {
            return;
        }
        
        // Broadcasts a pause command on the music service action so that a music player listening
        // for it goes quiet before this video plays.
        Intent pauseIntent = new Intent("com.android.music.musicservicecommand");  
        pauseIntent.putExtra("command", "pause");  
        appContext.sendBroadcast(pauseIntent);  
        releasePlayer(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedHandler);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedHandler);
            // -1 marks the duration as unknown until getDuration reads it in a playback state.
            videoDuration = -1;
            mediaPlayer.setOnCompletionListener(completionHandler);
            mediaPlayer.setOnErrorListener(errorHandler);
            mediaPlayer.setOnBufferingUpdateListener(bufferingHandler);
            mediaPlayer.setOnInfoListener(infoHandler);
            bufferPercentage = 0;
            mediaPlayer.setDataSource(appContext, videoUri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous, so the state stays PREPARING here and isInPlaybackState
            // stays false until something moves it on.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            attachMediaController();
            return;
        } catch (IOException e) {
            Log.w(logTag, "Unable to open content: " + videoUri, e);
        } catch (IllegalArgumentException e) {
            Log.w(logTag, "Unable to open content: " + videoUri, e);
        }
        // Reached only when an IOException or IllegalArgumentException is caught above. Both
        // states become ERROR, and the error handler is called directly with MEDIA_ERROR_UNKNOWN.
        currentState = STATE_ERROR;
        targetState = STATE_ERROR;
        errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    }
	
    /**
     * Binds the controller to this view, but only when both a player and a controller exist. It
     * anchors to the parent view if there is one, otherwise to this view, and is enabled only in a
     * playback state, so a controller attached while preparing starts disabled.
     */
    private void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            View anchorView;
            if ((getParent() instanceof View)) {
                anchorView = (View) getParent();
            } else {
                anchorView = this;
            }
            mediaController.setAnchorView(anchorView);
            mediaController.setEnabled(isInPlaybackState());
        }
    }
	
    /**
     * Every caller checks mediaController for null before calling this.
     */
    private void toggleMediaController() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }
	
    private boolean isInPlaybackState() {
        return (mediaPlayer != null) && (currentState != STATE_ERROR) && (currentState != STATE_IDLE) && (currentState != STATE_PREPARING);
    }
	
	@Override
	public boolean canPause() {
		return pausable;
	}

	@Override
	public boolean canSeekBackward() {
		return seekBackwardable;
	}

	@Override
	public boolean canSeekForward() {
		return seekForwardable;
	}
	
	/**
	 * Unlike releasePlayer, this stops the player instead of resetting it and always clears
	 * targetState. Exceptions are printed and not rethrown.
	 */
	public void stopPlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                currentState = STATE_IDLE;
                targetState = STATE_IDLE;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	@Override
	public int getBufferPercentage() {
		if (mediaPlayer != null) {
			return bufferPercentage; }
		else {
			return 0;
		}
	}

    /**
     * Queries the player through the same reflective invoke, using command 1004. The reply is read
     * as an int stored under "rate" and a string stored under "playurl". Returns an empty map when
     * there is no player, or when the call fails before the reply is read.
     */
    public Map<String, String> getCDNStringInvoke(){
    	Map<String, String> info = new HashMap<String, String>();
    	
        if(mediaPlayer == null) {
            return info;
        }

		Parcel request;
		Parcel reply;
		request = Parcel.obtain();
		reply = Parcel.obtain();
		request.writeInterfaceToken("android.media.IMediaPlayer");
		request.writeInt(1004);
		
		try {
            Class<?> classType = mediaPlayer.getClass();  
            Method invokeMethod = classType.getMethod("invoke",new Class[]{Parcel.class,Parcel.class});  
            if(invokeMethod == null) {
            	return null;
            }
            invokeMethod.setAccessible(true);
            invokeMethod.invoke(mediaPlayer,new Object[]{request, reply});  
            // Reply fields must be read in the order written: the int first, then the string.
            info.put("rate", String.valueOf(reply.readInt()));  
            info.put("playurl", reply.readString());
        }  
        catch(NoSuchMethodException e){
            e.printStackTrace();  
        }  
        catch(IllegalArgumentException e){
            e.printStackTrace();  
        }  
        catch(IllegalAccessException e){  
            e.printStackTrace();  
        }  
        catch(InvocationTargetException e){  
            e.printStackTrace();  
        }
        catch(Exception e){
            e.printStackTrace();
        }
        finally {
        	request.recycle();
        	reply.recycle();
        }
        return info;
    }
	
	@Override
	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}

	@Override
	public int getDuration() {
		// Caches the first positive duration from the player. A player reporting 0 or less is
		// asked again on every call. Outside a playback state the cache is reset and -1 is
		// returned.
		if (isInPlaybackState()) {
			if (videoDuration > 0)
				return videoDuration;
			else {
				videoDuration = mediaPlayer.getDuration();
			}
			return videoDuration;
		}
		videoDuration = -1;
		return videoDuration;
	}

	@Override
	public boolean isPlaying() {
		// The state is checked first because outside a playback state the player may be null or
		// not yet prepared.
		return (isInPlaybackState()) && (mediaPlayer.isPlaying());
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys are never handled here and go straight to the
        // superclass.
        boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK &&
                                     keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                                     keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                                     keyCode != KeyEvent.KEYCODE_VOLUME_MUTE &&
                                     keyCode != KeyEvent.KEYCODE_MENU &&
                                     keyCode != KeyEvent.KEYCODE_CALL &&
                                     keyCode != KeyEvent.KEYCODE_ENDCALL;
        if (isInPlaybackState() && isKeyCodeSupported && mediaController != null) {
            // Headset hook and play/pause act as a toggle: pausing shows the controller and
            // starting hides it. The key is consumed either way.
            if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.show();
                } else {
                    start();
                    mediaController.hide();
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!mediaPlayer.isPlaying()) {
                    start();
                    mediaController.hide();
                }
                return true;
            }
            // Stop is handled like pause; the player is paused, not stopped.
            if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) ||
                (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.show();
                }
                return true;
            }
            // Any other supported key toggles the controller and is still passed on to the
            // superclass.
            toggleMediaController();
        }
        return super.onKeyDown(keyCode, event);
    }
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers, or 0 when the spec is unspecified. videoWidth and
        // videoHeight play no part in measuring.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }
	
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if ((isInPlaybackState()) && (mediaController != null)) {
            toggleMediaController();
        }
        // Returns false after toggling, so the touch is not consumed.
        return false;
    }
	
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if ((isInPlaybackState()) && (mediaController != null)) {
            toggleMediaController();
        }
        return false;
    }

	@Override
	public void pause() {
        // Pauses only a player that is actually playing, but always records PAUSED as the target,
        // so a pause requested before preparation is remembered.
        if ((isInPlaybackState()) && (mediaPlayer.isPlaying())) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
		
	}

	@Override
	public void seekTo(int msec) {
		// If playback is not possible yet, the position is stored in seekWhenPrepared instead. A
		// direct seek clears any stored position.
		if (isInPlaybackState()) {
			Log.d(logTag, "seekTo:isInPlaybackState:msec" + msec);
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			Log.d(logTag, "seekTo:!isInPlaybackState:msec" + msec);
			seekWhenPrepared = msec;
		}
	}

    /**
     * Hides the previous controller before replacing it, then attaches the new one; attaching has
     * no effect until a player exists.
     */
    public void setMediaController(MediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }
	
	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		bufferingListener = l;
	}
	
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		infoListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }
	
    /**
     * Clears any pending seek because it belonged to the previous video. If no surface holder
     * exists yet, openVideo does nothing and the Uri waits in videoUri.
     */
    public void setVideoURI(Uri uri) {
        stopPlayback();
        videoUri = uri;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

	@Override
	public void start() {
        // As with pause, the request is recorded in targetState even when the player is not ready.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
	}
}
