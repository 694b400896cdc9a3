/*
 * Drives the topics tab of the home screen under Robolectric on a television-shaped, d-pad-only
 * configuration, against a local ContentServer started for each test. openHome makes sure the
 * ContentRepository singleton holds the topics and opens MainActivity, and press() sends keys
 * through the window so focus moves between the topic cover flow and the SpecialListFragment grid.
 * The grid loads its pages from the server on its own, so tests wait on its adapter count. They
 * then follow the started intents into SpecialSeriesActivity and on to SelectSourceActivity.
 */
package com.syrivan.launcher.fragment;

import static com.syrivan.launcher.Remote.returningUser;
import static com.syrivan.launcher.Remote.text;
import static com.syrivan.launcher.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syrivan.content.loader.ContentRepository;
import com.syrivan.launcher.R;
import com.syrivan.launcher.activity.MainActivity;
import com.syrivan.launcher.activity.SelectSourceActivity;
import com.syrivan.launcher.activity.SpecialSeriesActivity;
import com.syrivan.launcher.model.Subject;
import com.syrivan.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi-notouch-dpad")
public class SpecialFragmentTest {

    /**
     * Short names let key sequences read as the presses on the remote.
     */
    private static final int LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT,
            DOWN = KeyEvent.KEYCODE_DPAD_DOWN, OK = KeyEvent.KEYCODE_DPAD_CENTER;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentRepository repository = ContentRepository.getInstance();
    private ActivityController<MainActivity> home;
    private ActivityController<SpecialSeriesActivity> series;

    @Before
    public void setUp() throws Exception {
        ContentServer.start(0);
        // frames come with the clock, as on a screen
        ShadowChoreographer.setPaused(true);
        returningUser(app);
    }

    @After
    public void tearDown() {
        if (series != null) {
            // The series screen, opened on top of home, is torn down first.
            series.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        ContentServer.stop();
    }

    @Test
    public void topicsTabShowsTopicsAndATopicFromTheGridOpensItsFilmsForTheSourcePicker() throws Exception {
        openHome();
        // Right reaches the topics tab and down puts focus on its cover flow, which starts at
        // topic 1.
        press(home.get(), RIGHT, DOWN);
        assertEquals(R.id.coverflow, focusId(home.get()));
        assertEquals("1", text(home.get(), R.id.tv_good_number));
        assertEquals(subject(0).getDescription(), text(home.get(), R.id.description));

        press(home.get(), DOWN);
        assertEquals(R.id.grid, focusId(home.get()));
        // The grid's first page of 36 topics arrives from the server asynchronously.
        waitFor(20, () -> list().adapter.getCount() == 36);
        // Right moves to the grid's second cell and OK opens it; that cell holds subject 2.
        press(home.get(), RIGHT, OK);
        Intent topic = shadowOf(app).getNextStartedActivity();
        assertEquals("2", ((Subject) topic.getSerializableExtra("subject")).getId());

        openSeries(topic);
        // The first film of topic 2 is shown with indicator 1.
        assertEquals("爸爸的草帽", text(series.get(), R.id.name));
        assertEquals("1", text(series.get(), R.id.indicator));
        press(series.get(), OK);
        Intent source = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectSourceActivity.class.getName(), source.getComponent().getClassName());
        // OK on the film sends its detail id and name to the source picker.
        assertEquals("1028", source.getStringExtra("detailId"));
        assertEquals("爸爸的草帽", source.getStringExtra("name"));
    }

    @Test
    public void gridFetchesTheNextPageOnlyNearItsEndAndStopsAtTheLastTopic() throws Exception {
        openHome();
        // The second down moves focus from the cover flow into the grid.
        press(home.get(), RIGHT, DOWN, DOWN);
        waitFor(20, () -> list().adapter.getCount() == 36);
        press(home.get(), DOWN);
        // One step down the grid fetches nothing more.
        assertEquals(36, list().adapter.getCount());

        for (int row = 1; row < 8; row++) {
            // Seven more rows down reach the point where the next page is fetched, adding 4 topics
            // for 40.
            press(home.get(), DOWN);
        }
        waitFor(20, () -> list().adapter.getCount() == 40);
        // Thirteen further downs run past the end of the data; the count stays 40 and focus stays
        // in the grid.
        for (int row = 8; row < 21; row++) {
            press(home.get(), DOWN);
        }
        assertEquals(40, list().adapter.getCount());
        assertEquals(R.id.grid, focusId(home.get()));
        press(home.get(), OK);
        // The cell focused after these downs holds subject 39.
        assertEquals("39", ((Subject) shadowOf(app).getNextStartedActivity().getSerializableExtra("subject")).getId());
    }

    @Test
    public void gridThatFailedToLoadShowsWhyAndLoadsWhenItsTabIsReached() throws Exception {
        // Topics are prefetched first so openHome does not need the server, which is then stopped
        // so the grid's own load fails.
        prefetch();
        ContentServer.stop();
        openHome();
        TextView empty = (TextView) list().getView().findViewById(R.id.empty);
        // The grid's empty view shows error_hint filled with the network string once the failed
        // load is reported.
        waitFor(20, () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.error_hint, app.getString(R.string.network)), empty.getText().toString());

        // Port 0 gives the restarted server a new free port.
        ContentServer.start(0);
        // Reaching the grid's tab loads it again, and with data the empty view turns invisible.
        press(home.get(), RIGHT, DOWN, DOWN);
        waitFor(20, () -> list().adapter.getCount() == 36);
        assertEquals(View.INVISIBLE, empty.getVisibility());
    }

    @Test
    public void coverFlowsRunEndlesslyBothWays() throws Exception {
        openHome();
        int count = repository.getSubjects().size();
        // Left on the cover flow from topic 1 wraps to the last topic, numbered with the full
        // count.
        press(home.get(), RIGHT, DOWN, LEFT);
        assertEquals(String.valueOf(count), text(home.get(), R.id.tv_good_number));
        assertEquals(subject(count - 1).getDescription(), text(home.get(), R.id.description));
        // Two rights go from the last topic through topic 1 to topic 2.
        press(home.get(), RIGHT, RIGHT);
        assertEquals("2", text(home.get(), R.id.tv_good_number));
        press(home.get(), OK);
        Intent topic = shadowOf(app).getNextStartedActivity();
        assertEquals(subject(1).getId(), ((Subject) topic.getSerializableExtra("subject")).getId());
        // The cover flow's intent also carries clearMemory true.
        assertTrue(topic.getBooleanExtra("clearMemory", false));

        openSeries(topic);
        // Left from the first film wraps to the sixth.
        press(series.get(), LEFT);
        assertEquals("6", text(series.get(), R.id.indicator));
        assertEquals("旧街灯火", text(series.get(), R.id.name));
        // Two rights go from film 6 through film 1 to film 2.
        press(series.get(), RIGHT, RIGHT);
        assertEquals("2", text(series.get(), R.id.indicator));
        assertEquals("南山旧事", text(series.get(), R.id.name));
    }

    /** Home as the splash leaves it: the topics prefetched, then MainActivity. */
    private void openHome() throws InterruptedException {
        // The repository is a singleton, so topics already loaded are reused and the prefetch is
        // skipped.
        if (repository.getSubjects().isEmpty()) {
            prefetch();
        }
        home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // 50 ms of idling lets posted setup work run before the window gets focus; the second idle
        // lets frames and focus settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        home.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void prefetch() throws InterruptedException {
        repository.startPrefetch();
        // Only the topic list is waited for, not posters.
        waitFor(20, () -> !repository.getSubjects().isEmpty());
    }

    private void openSeries(Intent topic) throws InterruptedException {
        // The topic intent is passed to the series screen as the system would start it.
        series = Robolectric.buildActivity(SpecialSeriesActivity.class, topic).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        series.windowFocusChanged(true);
        String films = ((Subject) topic.getSerializableExtra("subject")).getMovienum();
        // Loaded once total shows the topic's movienum and both name and indicator are filled.
        waitFor(20, () -> films.equals(text(series.get(), R.id.total)) && !text(series.get(), R.id.name).isEmpty()
                && !text(series.get(), R.id.indicator).isEmpty());
    }

    private SpecialListFragment list() {
        return (SpecialListFragment) home.get().getFragmentManager().findFragmentById(R.id.fm_special_list);
    }

    private Subject subject(int index) {
        return (Subject) repository.getSubjects().get(index);
    }

    private static int focusId(Activity activity) {
        return activity.getWindow().getDecorView().findFocus().getId();
    }

    /** Down and up through the window, as the remote's keys arrive. */
    private static void press(Activity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            // Each key gets its own timestamp, shared by its down and up.
            long now = SystemClock.uptimeMillis();
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                // Dispatching through the view root runs focus search and the window's key
                // handling as real input does.
                activity.getWindow().getDecorView().getViewRootImpl()
                        .dispatchInputEvent(new KeyEvent(now, now, action, keyCode, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // A second of idling after each key lets frames and posted work run on the clock the
            // paused choreographer follows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
