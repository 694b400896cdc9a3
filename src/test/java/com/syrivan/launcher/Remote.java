package com.syrivan.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syrivan.content.loader.ContentRepository;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The remote's keys, waits and texts the screen tests share. */
public class Remote {

    /** Keys, not touches, and the guide already seen; the repository outlives a test, so it starts as a new process would. */
    public static void returningUser(Application app) throws Exception {
        // Leaves touch mode, so views take focus as they do with a remote.
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
        // A wizard state of false skips the guide.
        app.getSharedPreferences("wizard", Context.MODE_PRIVATE).edit().putBoolean("state", false).commit();
        Field fetching = ContentRepository.class.getDeclaredField("fetching");
        fetching.setAccessible(true);
        // Set through reflection because the singleton keeps its fetching flag between tests in
        // one process.
        fetching.setBoolean(ContentRepository.getInstance(), false);
    }

    /** Down and up through the window, as the remote's keys arrive; idles the main looper ms after each. */
    public static void press(Activity activity, long ms, int... keyCodes) {
        for (int keyCode : keyCodes) {
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                // Sent through the view root, not the activity, so the window's focus handling and
                // key dispatch both run.
                activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(0, 0, action, keyCode, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            }
        }
    }

    /** Network answers arrive on other threads: idles the main looper until done, for the given seconds at most. */
    public static void waitFor(int seconds, BooleanSupplier done) throws InterruptedException {
        // seconds * 50 steps of 20 ms each; for example, 5 seconds gives 250 steps.
        for (int i = 0; i < seconds * 50 && !done.getAsBoolean(); i++) {
            // A real sleep lets the other threads progress; idleFor then runs what they posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if the condition never held in time.
        assertTrue(done.getAsBoolean());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
