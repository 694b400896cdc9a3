/*
 * Robolectric tests of the search screen: an on-screen keypad builds a string of initials, each
 * change queries the local content server, and the results fill a staggered grid with the matched
 * part of each title highlighted. setUp starts the server, builds the activity and gives focus to
 * the keypad. Tests type either with D-pad presses, to cover focus movement, or with direct item
 * clicks through type(). They then wait on the title's count text, the grid's child count or the
 * empty text, because answers arrive asynchronously.
 */
package com.syrivan.launcher.activity;

import static com.syrivan.launcher.Remote.press;
import static com.syrivan.launcher.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.StaggeredGridView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syrivan.launcher.R;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi-notouch-dpad")
public class SearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built in setUp and torn down in tearDown, once per test.
     */
    private ActivityController<SearchActivity> search;

    @Before
    public void setUp() throws Exception {
        ContentServer.start(0);
        search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup();
        search.windowFocusChanged(true);
        // onCreate asks focus for the keypad before the window is attached, where Robolectric
        // reads the framework's touch-mode default; a TV is not in touch mode, so ask again.
        keypad().requestFocus();
    }

    @After
    public void tearDown() {
        search.pause().stop().destroy();
        ContentServer.stop();
    }

    private StaggeredGridView keypad() {
        return (StaggeredGridView) search.get().findViewById(R.id.keypad);
    }

    private StaggeredGridView grid() {
        // The result grid comes from the activity's getter, not from a view id.
        return search.get().getGridView();
    }

    private String text(int id) {
        return ((TextView) search.get().findViewById(id)).getText().toString();
    }

    /** A click on the keypad key of the letter, as OK on it gives. */
    private void type(char letter) {
        // The keypad position is the letter's index in this string, e.g. 'X' gives 23 and 'G'
        // gives 6; a character outside it would give -1. The same number is passed as position and
        // as id.
        int position = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".indexOf(letter);
        keypad().performItemClick(null, position, position);
    }

    private String countTitle(int count) {
        // The title with count filled in, as shown when there are count results.
        return app.getString(R.string.search_hint, count);
    }

    /** The highlighted part of a result's title. */
    private static String highlight(View tile) {
        // The cast requires the title to be styled text.
        Spanned title = (Spanned) ((TextView) tile.findViewById(R.id.text)).getText();
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        // Each title carries exactly one colour span, so the match is one contiguous run in the
        // fixed highlight colour.
        assertEquals(1, spans.length);
        assertEquals(0xffffc600, spans[0].getForegroundColor());
        // Returns the characters between the span's start and end.
        return title.subSequence(title.getSpanStart(spans[0]), title.getSpanEnd(spans[0])).toString();
    }

    @Test
    public void typingTwoInitialsListsTheMatchingFilmAndOkOpensIt() throws Exception {
        // Moves focus across the keypad to the X key; OK on it types X, as the next assertion
        // checks.
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            press(search.get(), 300, key);
        }
        assertEquals("X", text(R.id.input));
        // X alone matches more than one film.
        waitFor(5, () -> grid().getChildCount() > 1);
        // From X, these moves reach G, so the input becomes XG.
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            press(search.get(), 300, key);
        }
        assertEquals("XG", text(R.id.input));
        // The count title appears only once the XG answer has arrived, and it names exactly one
        // film.
        waitFor(5, () -> countTitle(1).equals(text(R.id.title)));
        assertEquals(1, grid().getChildCount());
        // The highlight covers the two characters whose initials are X and G, at the start of the
        // full title.
        assertEquals("星港", highlight(grid().getChildAt(0)));
        assertEquals("星港归途", ((TextView) grid().getChildAt(0).findViewById(R.id.text)).getText().toString());

        // Two RIGHT presses leave the keypad for the grid, which must then hold focus before OK.
        press(search.get(), 300, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(search.get(), 300, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(grid().isFocused());
        press(search.get(), 300, KeyEvent.KEYCODE_DPAD_CENTER);

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the film's id and a poster address built from the server with that id,
        // and is told the request comes from search.
        assertEquals("1004", detail.getStringExtra("detailId"));
        assertTrue(detail.getStringExtra("posterUrl").endsWith("/img/p1004-260x390.png"));
        assertTrue(detail.getBooleanExtra("loaddata", false));
        assertEquals("search", detail.getStringExtra("from"));
    }

    @Test
    public void deleteSearchesTheShorterInitialsAndLongPressClears() throws Exception {
        type('X');
        type('G');
        waitFor(5, () -> countTitle(1).equals(text(R.id.title)));

        View delete = search.get().findViewById(R.id.delete);
        // A click removes only the last letter and searches again for X.
        delete.performClick();
        assertEquals("X", text(R.id.input));
        waitFor(5, () -> grid().getChildCount() > 1);
        // The title count equals the adapter's total, not just the tiles on screen.
        assertEquals(countTitle(grid().getAdapter().getCount()), text(R.id.title));
        SearchAdapter results = (SearchAdapter) grid().getAdapter();
        for (int i = 0; i < grid().getChildCount(); i++) {
            // The index of X in a film's initials picks the one character of its name that must be
            // highlighted; for initials "XG" the index is 0, so the first character is expected.
            String initials = results.getItemAt(i).getFirstlettername();
            int at = initials.indexOf('X');
            assertEquals(results.getItemAt(i).getName().substring(at, at + 1), highlight(grid().getChildAt(i)));
        }

        // A long press clears the whole input; the main looper then runs 300 ms of posted work.
        delete.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("", text(R.id.input));
        assertEquals(0, grid().getAdapter().getCount());
        assertEquals(app.getString(R.string.search), text(R.id.title));
        // After clearing, neither the loading indicator nor the empty text shows, and the title
        // returns to the plain search text.
        assertEquals(View.INVISIBLE, search.get().findViewById(R.id.loading).getVisibility());
        assertEquals(View.INVISIBLE, search.get().findViewById(R.id.empty).getVisibility());

        int maxLength = app.getResources().getInteger(R.integer.maxLength);
        // Types one more key than the maximum; the input must stop at maxLength.
        for (int i = 0; i <= maxLength; i++) {
            type('Z');
        }
        assertEquals(maxLength, text(R.id.input).length());
    }

    @Test
    public void noMatchShowsTheNoneTextAndAFailedRequestTheErrorText() throws Exception {
        TextView empty = (TextView) search.get().findViewById(R.id.empty);
        // No film's initials start with A, so the none text shows and the title keeps its plain
        // text.
        type('A');
        waitFor(5, () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.search_none), empty.getText().toString());
        assertEquals(app.getString(R.string.search), text(R.id.title));
        assertEquals(0, grid().getAdapter().getCount());

        // With the server down, the next query fails; the error text replaces the none text and
        // loading hides.
        ContentServer.stop();
        type('B');
        waitFor(5, () -> app.getString(R.string.ierror).equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.INVISIBLE, search.get().findViewById(R.id.loading).getVisibility());
    }
}
