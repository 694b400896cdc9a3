/*
 * Checks two behaviours of the content loader against a local content server that is started
 * before each test and stopped after it. The first test blocks poster saving by putting a plain
 * file where the image folder belongs. It waits for the download task to log the failure, removes
 * the blocker, and then waits for a retry to fill both the cache and primary storage. The second
 * test builds fresh StorageManager instances to show that a toggle takes effect only for the next
 * instance, through the stored location preference.
 */
package com.syrivan.content.loader;

import static com.syrivan.launcher.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syrivan.request.task.BaseTask;
import com.syrivan.server.ContentServer;
import com.syrivan.storage.file.PrimaryStorage;
import com.syrivan.storage.file.SwitchStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ContentServer.start(0);
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    @Test
    public void failedPosterDownloadIsRetried() throws Exception {
        ContentRepository repository = ContentRepository.getInstance();
        // The server address is read from the syrivan.server system property rather than from a
        // fixed host.
        String poster = "http://" + System.getProperty("syrivan.server") + "/img/s1-420x280.png";
        // a file where the poster folder goes makes saving posters fail
        File images = new File(new PrimaryStorage(app).getImageDir());
        // Both steps must succeed. File.delete removes the image folder only while it is empty,
        // and createNewFile then leaves a regular file at that path.
        assertTrue(images.delete() && images.createNewFile());

        repository.manager.start();
        // The log line is matched by prefix, so text after the URL does not matter.
        waitFor(20, () -> logged("error url = " + poster));
        assertNull(repository.getBitmap(poster));

        // Removing the blocking file lets a later attempt create the folder. Nothing restarts the
        // manager here, so a bitmap appearing shows that the failed download was retried.
        assertTrue(images.delete());
        waitFor(20, () -> repository.getBitmap(poster) != null);
        assertTrue(new PrimaryStorage(app).hasFile(poster));
    }

    @Test
    public void storageSwapIsRecordedForTheNextStart() {
        StorageManager first = new StorageManager(app);
        assertTrue(first.getCurrentStorage() instanceof PrimaryStorage);
        assertTrue(first.getBackupStorage() instanceof SwitchStorage);
        // This instance stays on primary storage after the toggle; the swap is seen only by a
        // StorageManager built afterwards.
        first.toggleStorage();
        assertTrue(first.getCurrentStorage() instanceof PrimaryStorage);

        StorageManager second = new StorageManager(app);
        assertTrue(second.getCurrentStorage() instanceof SwitchStorage);
        assertTrue(second.getBackupStorage() instanceof PrimaryStorage);
        second.toggleStorage();
        assertEquals("primary", StoragePrefs.getStorageLocation(app));
        assertTrue(new StorageManager(app).getCurrentStorage() instanceof PrimaryStorage);
    }

    /**
     * Scans the log that Robolectric captured for BaseTask.TAG and returns true on the first item
     * whose message starts with the given text.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BaseTask.TAG)) {
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }
}
