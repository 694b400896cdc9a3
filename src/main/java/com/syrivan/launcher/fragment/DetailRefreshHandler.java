/*
 * Self-rescheduling handler that pulses the detail fragment's play button every 5000 ms once a
 * first message arrives.
 */
package com.syrivan.launcher.fragment;

import android.os.Message;

import com.syrivan.util.WeakHandler;

class DetailRefreshHandler extends WeakHandler<FilmDetailFragment> {
    final FilmDetailFragment owner;

    DetailRefreshHandler(FilmDetailFragment owner, FilmDetailFragment reference) {
        super(reference);
        this.owner=owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FilmDetailFragment activity = getReference();
        // Once the weak reference is cleared, nothing is re-posted, which ends the loop.
        if(activity!=null){
            activity.pulseView(activity.playButton);
            sendEmptyMessageDelayed(0xff, 5000);
        }
    }
}
