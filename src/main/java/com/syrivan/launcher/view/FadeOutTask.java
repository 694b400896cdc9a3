/*
 * Counts ticks on a background thread, sleeping about 1 ms each, until the count equals the
 * indicator's fadeOutDelay. Then, on the UI thread, it loads the platform fade-out animation and
 * starts it on the indicator with the indicator's fadeOutListener. Calling resetCounter while the
 * task runs restarts the count, which postpones the fade.
 */
package com.syrivan.launcher.view;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

class FadeOutTask extends AsyncTask<Void, Void, Void> {

    final WedgeFlowIndicator indicator;

    /**
     * used to count down the time.
     */
    private int elapsedTicks = 0;
    /**
     * Cleared when the tick count reaches the delay; the loop exits at its next check.
     */
    boolean running = true;

    FadeOutTask (WedgeFlowIndicator indicator) {
        super();
        this.indicator = indicator;
    }

    // counts 1 ms ticks until the indicator's fade-out delay is reached
    @Override
    protected Void doInBackground(Void... voids) {
        while (running) {
            try {
                Thread.sleep(1);
                // resetCounter runs on the UI thread; both sides share the task's lock.
                synchronized (this) {
                    elapsedTicks++;
                    // An equality test, so the count must pass exactly through fadeOutDelay;
                    // resetCounter setting it back to 0 restarts the approach.
                    if (elapsedTicks == indicator.fadeOutDelay) {
                        running = false;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public synchronized void resetCounter() {
        elapsedTicks = 0;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // onPostExecute runs on the UI thread, where starting a view animation is allowed.
        startFadeOut(aVoid);
    }

    protected void startFadeOut(Void v) {
        indicator.fadeOutAnimation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
        indicator.fadeOutAnimation.setAnimationListener(indicator.fadeOutListener);
        indicator.startAnimation(indicator.fadeOutAnimation);
    }
}
