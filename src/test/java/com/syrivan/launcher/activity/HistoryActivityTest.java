/*
 * Robolectric tests of the watch-history screen on a TV-sized, D-pad-only configuration. Each test
 * uses watched() to put records into the history database, then calls open() to start the activity
 * and wait until the grid holds the expected number of tiles. It then drives the screen with
 * remote key presses and checks the tiles, each tile's delete overlay, the database and any
 * activity that was started. tearDown tears down the controller that open() sets, so every test
 * must call open().
 */
package com.syrivan.launcher.activity;

import static com.syrivan.launcher.Remote.press;
import static com.syrivan.launcher.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.db.HistoryDao;
import com.syrivan.launcher.db.HistoryRecord;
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


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi-notouch-dpad")
public class HistoryActivityTest {

    /**
     * Stored as each record's url, and expected back as the posterUrl extra when a tile opens the
     * film detail.
     */
    private static final String POSTER = "http://127.0.0.1/img/poster-260x390.png";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned only in open(); tearDown dereferences it.
     */
    private ActivityController<HistoryActivity> history;

    @Before
    public void setUp() throws Exception {
        ContentServer.start(0);
    }

    @After
    public void tearDown() {
        // The activity is torn down before the server it reads from goes away.
        history.pause().stop().destroy();
        ContentServer.stop();
    }

    /** Saved as the player saves a watched film. */
    private static void watched(String detailId, String name, String time, float percent) {
        // The time string decides the order: the record with the later time comes first in the
        // grid.
        HistoryRecord record = new HistoryRecord();
        record.detailId = detailId;
        record.name = name;
        record.time = time;
        // A fraction of the film; the tile's progress bar shows it times 100, so 0.5f becomes 50
        // and 0.25f becomes 25, as the first test asserts.
        record.percent = percent;
        record.url = POSTER;
        record.type = 1;
        new HistoryDao().save(record);
    }

    /** Opens the screen as the library tile does and waits for the grid to hold count films. */
    private ViewGroup open(int count) throws Exception {
        // The intent carries no extras, like the one the library tile sends.
        history = Robolectric.buildActivity(HistoryActivity.class, new Intent(app, HistoryActivity.class)).setup();
        // Reports window focus, as a device does once the window shows, before any key is pressed.
        history.windowFocusChanged(true);
        ViewGroup grid = (ViewGroup) history.get().findViewById(R.id.grid);
        // The grid fills after the records load, so the test waits for exactly count tiles instead
        // of reading the grid at once.
        waitFor(5, () -> grid.getChildCount() == count);
        return grid;
    }

    private static String name(View tile) {
        return ((TextView) tile.findViewById(R.id.text)).getText().toString();
    }

    /**
     * VISIBLE while the tile is marked for deletion, GONE otherwise.
     */
    private static int overlay(View tile) {
        return tile.findViewById(R.id.delete_layout).getVisibility();
    }

    @Test
    public void listsWatchedFilmsNewestFirstAndMenuThenOkDeletesThemDownToTheEmptyText() throws Exception {
        watched("1001", "Older", "2015-06-01&10-00-00", 0.25f);
        watched("1002", "Newer", "2015-06-02&10-00-00", 0.5f);
        // Newer (dated 2015-06-02) must come before Older (dated 2015-06-01).
        ViewGroup grid = open(2);
        assertEquals("Newer", name(grid.getChildAt(0)));
        assertEquals(50, ((ProgressBar) grid.getChildAt(0).findViewById(R.id.progress)).getProgress());
        assertEquals("Older", name(grid.getChildAt(1)));
        assertEquals(25, ((ProgressBar) grid.getChildAt(1).findViewById(R.id.progress)).getProgress());
        assertEquals(View.VISIBLE, history.get().findViewById(R.id.del_tips).getVisibility());

        // Focus starts on the first tile, so RIGHT moves it to Older at index 1, and MENU marks
        // that tile.
        press(history.get(), 100, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(history.get(), 100, KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, overlay(grid.getChildAt(1)));
        press(history.get(), 100, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(5, () -> grid.getChildCount() == 1);

        assertEquals("Newer", name(grid.getChildAt(0)));
        assertEquals(View.GONE, overlay(grid.getChildAt(0)));
        assertFalse(new HistoryDao().existsByDetailId("1001"));
        // OK on a marked tile deletes it and does not open the detail.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The remaining tile has focus, so MENU then OK removes the last record.
        press(history.get(), 100, KeyEvent.KEYCODE_MENU);
        press(history.get(), 100, KeyEvent.KEYCODE_DPAD_CENTER);
        TextView empty = (TextView) history.get().findViewById(R.id.empty);
        waitFor(5, () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.no_history_data), empty.getText().toString());
        // With nothing left the delete tip hides and the no-history text shows.
        assertEquals(View.GONE, history.get().findViewById(R.id.del_tips).getVisibility());
    }

    @Test
    public void aKeyAfterMenuDropsTheDeleteAndOkOpensTheDetail() throws Exception {
        watched("1001", "Older", "2015-06-01&10-00-00", 0.25f);
        ViewGroup grid = open(1);

        // MENU marks the only tile, and any other key (here RIGHT) takes the mark away again.
        press(history.get(), 100, KeyEvent.KEYCODE_MENU);
        press(history.get(), 100, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.GONE, overlay(grid.getChildAt(0)));
        // With no mark, OK opens the detail instead of deleting.
        press(history.get(), 100, KeyEvent.KEYCODE_DPAD_CENTER);

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is asked to load by id with the stored poster and is told the request comes
        // from the history screen.
        assertEquals("1001", detail.getStringExtra("detailId"));
        assertEquals(POSTER, detail.getStringExtra("posterUrl"));
        assertTrue(detail.getBooleanExtra("loaddata", false));
        assertEquals("history", detail.getStringExtra("from"));
        // Opening a film leaves its record in place.
        assertTrue(new HistoryDao().existsByDetailId("1001"));
    }
}
