/*
 * Throws an uncaught exception on a background thread and checks what the app does about it. It
 * expects RebootActivity to be started from the application in a new task, the process to be
 * recorded as killed by Robolectric's shadow, and the exception to be logged. It then builds the
 * reboot screen twice from the same intent. Choosing no only finishes that screen, while choosing
 * ok finishes it and starts the splash.
 */
package com.syrivan.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.syrivan.launcher.activity.RebootActivity;
import com.syrivan.launcher.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void crashShowsTheCrashScreenThenRebootsToTheSplash() throws Exception {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        thread.start();
        // join returns only after the thread's uncaught-exception handling has run, so each effect
        // checked below is already recorded.
        thread.join();

        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(RebootActivity.class.getName(), crash.getComponent().getClassName());
        // The screen is started from the application context, not an activity, which is why the
        // new-task flag must be set.
        assertTrue((crash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            // The flag is ORed over all items, so one matching item is enough, and that item must
            // carry both the error prefix and the exception class with its message.
            reported |= item.msg.startsWith("onEvent error") && item.msg.contains("IllegalStateException: crash");
        }
        assertTrue(reported);

        RebootActivity quit = Robolectric.buildActivity(RebootActivity.class, crash).setup().get();
        quit.findViewById(R.id.no).performClick();
        assertTrue(quit.isFinishing());
        // Null here shows that the no button started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        RebootActivity reboot = Robolectric.buildActivity(RebootActivity.class, crash).setup().get();
        reboot.findViewById(R.id.ok).performClick();
        assertTrue(reboot.isFinishing());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
    }
}
