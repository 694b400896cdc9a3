/*
 * Runs UpdateService and UpgradeActivity under Robolectric against a local ContentServer.
 * checkUpdate starts the service and waits until it stores the server's answer under json in the
 * uij preferences, then reads which screen it opened. await pumps the main looper and hands every
 * service intent the screen starts to the same ServiceController, because Robolectric does not
 * deliver them. Tests follow an offer through download to an installer intent, a failed download
 * and its retry, no offer for an equal version, and a forced upgrade built from stored JSON.
 */
package com.syrivan.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.activity.UpgradeActivity;
import com.syrivan.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a stopped server can be started again on the same port.
     */
    private int port;
    private ServiceController<UpdateService> service;
    private ActivityController<UpgradeActivity> upgrade;

    @Before
    public void setUp() throws Exception {
        port = ContentServer.start(0);
    }

    @After
    public void tearDown() {
        if (upgrade != null) {
            // The screen is destroyed before the service and the server.
            upgrade.destroy();
        }
        if (service != null) {
            service.destroy();
        }
        ContentServer.stop();
    }

    /** Runs the main looper until done holds, passing the screen's service actions on as the system would. */
    private void await(BooleanSupplier done) throws Exception {
        // Up to 400 rounds of 25 ms sleep and 25 ms of looper time, about ten seconds of real
        // time, before the assertion fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Sleeping gives background threads real time; idling runs what they posted to the
            // main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            for (Intent action; (action = shadowOf(app).getNextStartedService()) != null; ) {
                // startId 2 sets forwarded commands apart from the first start, which used startId
                // 1.
                service.withIntent(action).startCommand(0, 2);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the check as MainActivity does; returns the screen it opens, or null. */
    private Intent checkUpdate() throws Exception {
        service = Robolectric.buildService(UpdateService.class, new Intent(app, UpdateService.class)).create().startCommand(0, 1);
        await(() -> app.getSharedPreferences("uij", 0).getString("json", null) != null);
        // Null when no activity was started, as when no newer version exists.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent awaitInstaller() throws Exception {
        // A one-element array lets the lambda keep the first intent found, so later polls neither
        // consume nor lose it.
        Intent[] started = new Intent[1];
        await(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private String text(int id) {
        return ((TextView) upgrade.get().findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Intent offer = checkUpdate();
        assertEquals(UpgradeActivity.class.getName(), offer.getComponent().getClassName());
        upgrade = Robolectric.buildActivity(UpgradeActivity.class, offer).setup();
        // The server offers version 1.1 with three introduce lines.
        assertEquals(app.getString(R.string.new_version, "1.1"), text(R.id.verTips));
        assertEquals(3, ((ListView) upgrade.get().findViewById(R.id.introduce)).getAdapter().getCount());

        // left starts the download, and awaitInstaller forwards any service intents it raises.
        upgrade.get().findViewById(R.id.left).performClick();
        Intent install = awaitInstaller();

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file handed to the installer holds all 65536 bytes served.
        assertEquals(65536, new File(install.getData().getPath()).length());
        assertEquals("100%", text(R.id.percent));
        assertTrue(upgrade.get().isFinishing());
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        // An installed versionCode of 2 makes the server's offer not newer, so the check opens
        // nothing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;

        assertNull(checkUpdate());
    }

    @Test
    public void failedDownloadOffersRetryThatDownloadsAgain() throws Exception {
        upgrade = Robolectric.buildActivity(UpgradeActivity.class, checkUpdate()).setup();
        View retryPanel = upgrade.get().findViewById(R.id.retryPanel);
        View updatePanel = upgrade.get().findViewById(R.id.updatePanel);
        // The server stops after the offer is shown, so only the download fails.
        ContentServer.stop();

        upgrade.get().findViewById(R.id.left).performClick();
        await(() -> retryPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, updatePanel.getVisibility());

        // Restarting on the same port lets the retried download reach the new server.
        ContentServer.start(port);
        upgrade.get().findViewById(R.id.retry).performClick();
        // Retry shows the update panel again at once, before the download completes.
        assertEquals(View.VISIBLE, updatePanel.getVisibility());
        assertEquals(Intent.ACTION_VIEW, awaitInstaller().getAction());
    }

    @Test
    public void forcedUpgradeCannotBeDeclinedAndLeavesTheApp() throws Exception {
        // Writes the stored answer directly: forceupgrade true, five introduce lines and an empty
        // downloadurl.
        app.getSharedPreferences("uij", 0).edit().putString("json", "{\"versioncode\":\"2\",\"versionname\":\"2.0\","
                + "\"forceupgrade\":true,\"introduces\":[\"a\",\"b\",\"c\",\"d\",\"e\"],\"downloadurl\":\"\"}").commit();
        Intent offer = new Intent(app, UpgradeActivity.class).putExtra("um", new UpdateInfoStore(app));
        upgrade = Robolectric.buildActivity(UpgradeActivity.class, offer).setup();
        // Only four of the five introduce lines are listed.
        assertEquals(4, ((ListView) upgrade.get().findViewById(R.id.introduce)).getAdapter().getCount());
        // Both right and abandon read exit_app, so no button declines the upgrade.
        assertEquals(app.getString(R.string.exit_app), text(R.id.right));
        assertEquals(app.getString(R.string.exit_app), text(R.id.abandon));

        // Back does not close a forced upgrade.
        upgrade.get().onBackPressed();
        assertFalse(upgrade.get().isFinishing());

        upgrade.get().findViewById(R.id.right).performClick();
        assertTrue(upgrade.get().isFinishing());
        // Pressing right finishes the screen and kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
