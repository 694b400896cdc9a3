/*
 * Wraps the film-star activity's panel reset in a Runnable, so the reset can be scheduled instead
 * of being called directly.
 */
package com.syrivan.launcher.activity;

class FilmStarRefreshRunnable implements Runnable {

    final FilmStarDetailActivity activity;

    FilmStarRefreshRunnable(FilmStarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetPanels();
    }
}
