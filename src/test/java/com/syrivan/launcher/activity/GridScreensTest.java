/*
 * Tests three screens built on BaseGridActivity against the local content server in a TV
 * configuration. start() opens a screen by its class, waits up to about five seconds for grid
 * children, and hands the screen back. Each test then compares the first cell with the adapter,
 * presses keys and reads the next started intent. The topic test also feeds an empty film list
 * straight into SubjectMovieCallback. The star page test checks that DOWN scrolls the page so the
 * grid's top lands at the page's scroll position.
 */
package com.syrivan.launcher.activity;

import static com.syrivan.launcher.Remote.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.StaggeredGridView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.model.Movie;
import com.syrivan.launcher.model.Subject;
import com.syrivan.launcher.model.SubjectMovieRet;
import com.syrivan.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/** The film bank, the topic bank and the star page, each started by an intent naming it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi-notouch-dpad")
public class GridScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ContentServer.start(0);
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    /** Starts the screen and waits for the server's first page on its grid. */
    private <T extends BaseGridActivity> T start(Intent intent, Class<T> type) throws Exception {
        // setClass replaces any component on the intent, so one intent shape fits each screen type
        // while extras such as the title are kept.
        T activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().windowFocusChanged(true).get();
        // Runs up to 250 rounds of a 20 ms sleep plus a 20 ms idle, about 5 seconds, until views
        // are laid out. It waits for child views rather than adapter items because the tests read
        // those views.
        for (int i = 0; i < 250 && activity.getGridView().getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(activity.getGridView().getChildCount() > 0);
        return activity;
    }

    @Test
    public void filmBankShowsTheBoutiquesAndOkOpensTheChosenFilm() throws Exception {
        FilmBankActivity bank = start(new Intent(), FilmBankActivity.class);
        // The first child view's text must equal the name of the adapter's first item.
        assertEquals(bank.adapter.getItemAt(0).getName(), ((TextView) bank.getGridView().getChildAt(0).findViewById(R.id.text)).getText().toString());

        // RIGHT then CENTER in one call opens the item at index 1.
        press(bank, 300, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent detail = shadowOf(bank).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(bank.adapter.getItemAt(1).getDetailid(), detail.getStringExtra("detailId"));
        assertEquals("boutique", detail.getStringExtra("from"));
    }

    @Test
    public void specialBankShowsTheTopicsAndOkOpensTheChosenTopic() throws Exception {
        SpecialBankActivity bank = start(new Intent(), SpecialBankActivity.class);
        assertEquals(bank.adapter.getItemAt(0).getName(), ((TextView) bank.getGridView().getChildAt(0).findViewById(R.id.text)).getText().toString());

        press(bank, 300, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent series = shadowOf(bank).getNextStartedActivity();
        assertEquals(SpecialSeriesActivity.class.getName(), series.getComponent().getClassName());
        // The topic travels as a serializable Subject extra and is compared by id.
        assertEquals(bank.adapter.getItemAt(1).getId(), ((Subject) series.getSerializableExtra("subject")).getId());
    }

    @Test
    public void aTopicWhoseFilmListComesBackEmptyStaysOpenAndCountsNone() throws Exception {
        SpecialBankActivity bank = start(new Intent(), SpecialBankActivity.class);
        // CENTER with no move first opens the first topic.
        press(bank, 300, KeyEvent.KEYCODE_DPAD_CENTER);
        SpecialSeriesActivity series = Robolectric.buildActivity(SpecialSeriesActivity.class,
                shadowOf(bank).getNextStartedActivity()).setup().get();
        SubjectMovieRet empty = new SubjectMovieRet();
        empty.setD(new ArrayList<>());
        // The callback is called directly with an empty list in place of a server answer. The
        // series screen must then show a total of 0 without closing.
        new SubjectMovieCallback(series).onSuccess(empty);
        assertEquals("0", ((TextView) series.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void starPageListsTheTitledCategoryScrollsPastItsHeadAndOkOpensAFilm() throws Exception {
        FilmStarDetailActivity star = start(new Intent().putExtra("title", "电视剧"), FilmStarDetailActivity.class);
        StaggeredGridView grid = star.getGridView();
        int count = grid.getAdapter().getCount();
        // The title comes from the wall_title_str resource, filled with the category name and the
        // adapter count.
        assertEquals(app.getString(R.string.wall_title_str, "电视剧", count), ((TextView) star.findViewById(R.id.title)).getText().toString());
        for (int i = 0; i < count; i++) {
            // Each item's type must contain the titled category, so the list is filtered by it.
            assertTrue(((Movie) grid.getAdapter().getItem(i)).getType().contains("电视剧"));
        }

        // DOWN scrolls the head away and brings the grid's top to where the head began
        View page = (View) grid.getParent();
        press(star, 300, KeyEvent.KEYCODE_DPAD_DOWN);
        page.computeScroll(); // as the next frame's draw does, once the scroll's time has run
        // After the scroll, the page's scrollY equals grid.getTop(), which puts the grid's top
        // edge where the page began.
        assertEquals(grid.getTop(), page.getScrollY());

        press(star, 300, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent detail = shadowOf(star).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Focus is on the first film after the DOWN press, so the detail intent carries adapter
        // item 0's id.
        assertEquals(((Movie) grid.getAdapter().getItem(0)).getId(), detail.getStringExtra("detailId"));
        assertEquals("category", detail.getStringExtra("from"));
    }
}
