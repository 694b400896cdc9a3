package com.syrivan.content.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syrivan.b.d.task.BaseTask;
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
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        String poster = "http://" + System.getProperty("syrivan.server") + "/img/s1-420x280.png";
        // a file where the poster folder goes makes saving posters fail
        File images = new File(new PrimaryStorage(app).getImageDir());
        assertTrue(images.delete() && images.createNewFile());

        repository.manager.start();
        waitFor(() -> logged("error url = " + poster));
        assertNull(repository.getBitmap(poster));

        assertTrue(images.delete());
        waitFor(() -> repository.getBitmap(poster) != null);
        assertTrue(new PrimaryStorage(app).hasFile(poster));
    }

    @Test
    public void storageSwapIsRecordedForTheNextStart() {
        StorageManager first = new StorageManager(app);
        assertTrue(first.getCurrentStorage() instanceof PrimaryStorage);
        assertTrue(first.getBackupStorage() instanceof SwitchStorage);
        first.toggleStorage();
        assertTrue(first.getCurrentStorage() instanceof PrimaryStorage);

        StorageManager second = new StorageManager(app);
        assertTrue(second.getCurrentStorage() instanceof SwitchStorage);
        assertTrue(second.getBackupStorage() instanceof PrimaryStorage);
        second.toggleStorage();
        assertEquals("primary", StoragePrefs.getStorageLocation(app));
        assertTrue(new StorageManager(app).getCurrentStorage() instanceof PrimaryStorage);
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BaseTask.TAG)) {
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    /** Network answers arrive on other threads: runs the main looper and its clock until done, for 20 s at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
