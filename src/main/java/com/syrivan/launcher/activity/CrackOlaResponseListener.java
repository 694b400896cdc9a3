package com.syrivan.launcher.activity;

import android.util.Log;

import com.syrivan.launcher.model.CrackOLA;
import com.syrivan.launcher.model.CrackOLARet;

import java.util.List;

class CrackOlaResponseListener implements com.syrivan.util.RequestListener<CrackOLARet> {

	private static final int MSG_ON_ERROR = 4133;

	final VideoPlayActivity activity;
	final boolean isMenu;
	
	CrackOlaResponseListener(VideoPlayActivity activity, boolean isMenu) {
		this.activity = activity;
		this.isMenu = isMenu;
	}
	
	@Override
	public void onResponse(com.android.volley.Request<?> request, CrackOLARet result) {
		Log.d(activity.logTag, "getURLByOLA:" + result);
		if (result != null && result.getR() == 1) {
			final List<CrackOLA> ola = result.getD();
			if (ola != null && ola.size() > 0) {
				// Only menu requests add quality entries to btSources.
				if (isMenu) {
					activity.btSources.addAll(result.getHdArr());
				}
				activity.playUrl(ola.get(0).getUrl());
			} else {
				// Clearing any pending error first means one retry step is queued, not several.
				activity.eventHandler.removeMessages(MSG_ON_ERROR);
				activity.eventHandler.sendEmptyMessageDelayed(MSG_ON_ERROR, 0);
			}

		} else {
			// Even on a failed code the quality list is still collected before the error is
			// posted; a null result has none.
			List<CrackOLA> ola = result != null ? result.getD() : null;
			if (ola != null && ola.size() > 0) {
				if (isMenu) {
					activity.btSources.addAll(result.getHdArr());
				}
			}
			activity.eventHandler.removeMessages(MSG_ON_ERROR);
			activity.eventHandler.sendEmptyMessageDelayed(MSG_ON_ERROR, 0);
		}
	}
}
