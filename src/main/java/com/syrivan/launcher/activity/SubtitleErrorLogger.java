/*
 * Subtitle error callback for VideoPlayActivity that only writes the error under the activity's
 * log tag and leaves playback and caption state untouched.
 */
package com.syrivan.launcher.activity;

import android.util.Log;

import com.baidu.cyberplayer.subtitle.utils.SubtitleError;
import com.baidu.cyberplayer.subtitle.utils.SubtitleErrorCallback;

class SubtitleErrorLogger implements SubtitleErrorCallback {

	final VideoPlayActivity activity;
	
	SubtitleErrorLogger(VideoPlayActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onSubtitleError(SubtitleError error) {
		Log.d(activity.logTag, "onSubtitleError:arg0" + error);
	}

}
