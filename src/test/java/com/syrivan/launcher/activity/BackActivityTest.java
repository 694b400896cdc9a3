/*
 * Checks the leave-confirmation flow of the main screen. With the guide preference marked as seen,
 * the tab strip starts with focus, and a BACK press starts BackActivity. The helper that sends
 * BACK reads the started intent and builds the dialog from it. Choosing no finishes only the
 * dialog and leaves the process alive. Choosing ok finishes the main screen as well and kills the
 * process.
 */
package com.syrivan.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.syrivan.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void backOnTheTabStripAsksThenLeavesWithEveryScreenFinished() {
        // the guide was seen on an earlier start
        app.getSharedPreferences("wizard", Context.MODE_PRIVATE).edit().putBoolean("state", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Idling runs work posted during setup, so the focus check sees the settled state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.viewflowindic).hasFocus());

        BackActivity stay = confirm(main);
        stay.findViewById(R.id.no).performClick();
        assertTrue(stay.isFinishing());
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        BackActivity leave = confirm(main);
        leave.findViewById(R.id.ok).performClick();
        assertTrue(leave.isFinishing());
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static BackActivity confirm(MainActivity main) {
        // Sends a full press, down then up, straight to the activity rather than through its
        // window.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Reading the next started activity removes that intent from the queue, so each call to
        // confirm sees only its own BACK press.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BackActivity.class, intent).setup().get();
    }
}
