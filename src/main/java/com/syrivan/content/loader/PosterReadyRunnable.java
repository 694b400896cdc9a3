/*
 * Runnable that posts PosterPreparedEvent on the default EventBus when it runs.
 */
package com.syrivan.content.loader;

import de.greenrobot.event.EventBus;

import com.syrivan.content.store.PosterPreparedEvent;

class PosterReadyRunnable implements Runnable {
    final ContentRepository repository;

    PosterReadyRunnable(ContentRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        // Posts the shared singleton instance rather than a new event object.
        EventBus.getDefault().post(PosterPreparedEvent.INSTANCE);
    }
}
