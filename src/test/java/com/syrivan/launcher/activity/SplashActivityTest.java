/*
 * Robolectric tests of start-up. The launcher intent opens the splash, which prefetches content
 * through ContentRepository from the local server, stores it, then starts MainActivity.
 * SplashManager fetches a splash image that shows on the next start. MainActivity shows a guide
 * once and then starts UpdateService. Because the singletons persist between tests in one JVM,
 * setUp clears their busy flags by reflection. The private waitFor drives the main looper's clock
 * alongside real sleeps, since network answers come on other threads.
 */
package com.syrivan.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrivan.content.loader.ContentRepository;
import com.syrivan.content.loader.StorageManager;
import com.syrivan.launcher.R;
import com.syrivan.server.ContentServer;
import com.syrivan.splash.SplashManager;
import com.syrivan.storage.api.StorageApi;
import com.syrivan.update.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server must be up before any activity fetches from it.
        ContentServer.start(0);
        // the app's singletons outlive a test here; each test starts as a new process would
        flag(ContentRepository.getInstance(), "fetching").setBoolean(ContentRepository.getInstance(), false);
        // Without this reset, a splash download left marked as running by an earlier test could
        // stop this one from starting.
        flag(SplashManager.getInstance(), "loading").setBoolean(SplashManager.getInstance(), false);
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    @Test
    public void launcherShowsSplashThenHomeWithPrefetchedContent() throws Exception {
        // the clock moves only when the test moves it, not with the splash's endless animation
        ShadowChoreographer.setPaused(true);
        // The manifest's launcher entry must be SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // On a first start no splash image is stored yet, so the view has no drawable.
        assertNull(((ImageView) splash.findViewById(R.id.splash)).getDrawable());

        ContentRepository repository = ContentRepository.getInstance();
        // Waits until both lists are filled and every boutique and subject image has been loaded.
        waitFor(() -> !repository.getBoutiques().isEmpty() && !repository.getSubjects().isEmpty()
                && Stream.concat(repository.getBoutiques().stream(), repository.getSubjects().stream())
                        .allMatch(tache -> repository.getBitmap(tache.getUrl()) != null));
        // Moves the paused looper's clock forward 5 s so the work the splash posted for later runs
        // and starts the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The splash finishes itself once it has handed over to home.
        assertTrue(splash.isFinishing());

        // the next start reads what was fetched now
        StorageApi next = new StorageManager(app).getCurrentStorage();
        // Both lists are stored as text under these keys, and the first boutique's image is stored
        // as a file under its url.
        assertFalse(next.readText("BOUTIQUE").isEmpty());
        assertFalse(next.readText("SUBJECT").isEmpty());
        assertTrue(next.hasFile(repository.getBoutiques().get(0).getUrl()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Home builds three pages and three indicator dots from the prefetched content.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.viewflowindic)).getChildCount());
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.viewflow)).getChildCount());
        // On a first run the guide flipper shows over home.
        assertEquals(View.VISIBLE, main.findViewById(R.id.flipper).getVisibility());

        // the splash image fetched on this start shows on the next one
        Field loading = flag(SplashManager.getInstance(), "loading");
        // Waits for the image download to finish before init runs for the second start.
        waitFor(() -> !loading.getBoolean(SplashManager.getInstance()));
        SplashManager.getInstance().init(app);
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // This time the stored image is loaded into the splash view.
        assertNotNull(((ImageView) second.findViewById(R.id.splash)).getDrawable());

        // the same version again needs nothing, and fetches the image anew once it is lost
        waitFor(() -> !loading.getBoolean(SplashManager.getInstance()));
        // Removes the stored image; the next splash must notice it is missing and fetch it again.
        new File(SplashManager.getInstance().getImagePath()).delete();
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        waitFor(() -> !loading.getBoolean(SplashManager.getInstance()));
        assertTrue(SplashManager.getInstance().hasValidSplash());
    }

    @Test
    public void guideIsShownOnlyOnce() {
        Intent home = new Intent(app, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        View guide = main.findViewById(R.id.flipper);
        // Three OK presses leave the guide showing and start no service.
        for (int page = 1; page < 4; page++) {
            press(main, KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(View.VISIBLE, guide.getVisibility());
        }
        assertNull(shadowOf(app).getNextStartedService());
        // The fourth OK hides the guide and only then starts the update service.
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The guide's state persists, so a new home screen skips the guide and starts the service
        // at once.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.flipper).getVisibility());
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private static Field flag(Object singleton, String name) throws Exception {
        // getDeclaredField finds only fields declared on the runtime class itself and throws
        // NoSuchFieldException otherwise; setAccessible lets private flags be read and written.
        Field field = singleton.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void press(MainActivity main, int keyCode) {
        // A full press: a down event then an up event, sent straight to the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Network answers arrive on other threads: runs the main looper and its clock until done, for 20 s at most. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of a 20 ms sleep and 10 ms of looper time, about 20 s of real time,
        // ending early once done is true; the final assert fails the test if it never became true.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.call());
    }
}
