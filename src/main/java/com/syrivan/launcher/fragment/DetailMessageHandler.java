/*
 * Handler holding the detail fragment through WeakHandler; a message whose what is 0x6000000
 * reloads the detail on the referenced fragment, using the detailId read from the owner field.
 */
package com.syrivan.launcher.fragment;

import android.os.Message;

import com.syrivan.util.WeakHandler;

class DetailMessageHandler extends WeakHandler<FilmDetailFragment>{
    final FilmDetailFragment owner;

    DetailMessageHandler(FilmDetailFragment owner, FilmDetailFragment referent) { 
        super(referent);
        this.owner=owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0x6000000:
            getReference().loadDetailById(owner.detailId);
            break;
        default:
            break;
        }
    }
}
