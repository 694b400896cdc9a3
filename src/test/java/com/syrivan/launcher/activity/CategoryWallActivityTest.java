/*
 * Exercises the category wall against the local content server in a TV configuration with D-pad
 * input and touch mode off. Tests open the wall either from a home tile or from an intent with a
 * title extra, and then wait for the adapter counts the server returns. Filters are driven through
 * a helper that sends the request intent through a Parcel before handing the filter screen's
 * result back. The tests cover switching between the category wall and the boutique grid from the
 * drawer, the request URL built for each mode, and the empty and error states. The controller kept
 * in wall is torn down after each test.
 */
package com.syrivan.launcher.activity;

import static com.syrivan.launcher.Remote.press;
import static com.syrivan.launcher.Remote.text;
import static com.syrivan.launcher.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.widget.StaggeredGridView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.view.CategoryList;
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
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi-notouch-dpad")
public class CategoryWallActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the last screen that was opened, so tearDown can pause, stop and destroy it; it stays
     * null when a test opened none.
     */
    private ActivityController<CategoryWallActivity> wall;

    @Before
    public void setUp() throws Exception {
        ContentServer.start(0);
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
        // The guide is marked as seen, as after an earlier start, so the main screen opens
        // directly.
        app.getSharedPreferences("wizard", Context.MODE_PRIVATE).edit().putBoolean("state", false).commit();
    }

    @After
    public void tearDown() {
        if (wall != null) {
            wall.pause().stop().destroy();
        }
        ContentServer.stop();
    }

    private CategoryWallActivity open(Intent intent) {
        // Giving the window focus lets key presses and focus checks behave as they would on a
        // device.
        wall = Robolectric.buildActivity(CategoryWallActivity.class, intent).setup().windowFocusChanged(true);
        return wall.get();
    }

    private static String server() {
        return "http://" + System.getProperty("syrivan.server");
    }

    private static int count(StaggeredGridView grid) {
        return grid.getAdapter().getCount();
    }

    /** The filter screen as the system hands it over (the intent crosses a Parcel), choosing by keys. */
    private static Intent chooseFilters(CategoryWallActivity wall, int... keys) {
        wall.findViewById(R.id.screen_panel).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(wall).getNextStartedActivityForResult();
        // receiveResult below finds this request code by matching asked.intent, so a wall that
        // asks with a different code would fail here first.
        assertEquals(8212, asked.requestCode);
        Parcel parcel = Parcel.obtain();
        asked.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Rebuilding the intent from a Parcel keeps only what survives serialization, as when the
        // system delivers it to the filter screen.
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        FilmFilterActivity filter = Robolectric.buildActivity(FilmFilterActivity.class, sent).setup().windowFocusChanged(true).get();
        // After each half of every key press, the main looper is idled for 300 ms so focus moves
        // and the final confirm can finish.
        press(filter, 300, keys);
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        // Passing the original request intent lets the shadow look up the request code and deliver
        // onActivityResult to the wall.
        shadowOf(wall).receiveResult(asked.intent, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void categoryTileOpensItsWallPagedToTheTotalAndAFilterChoiceReloadsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ((ViewGroup) main.findViewById(R.id.aequilate)).getChildAt(1).performClick();
        Intent tile = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryWallActivity.class.getName(), tile.getComponent().getClassName());

        CategoryWallActivity activity = open(tile);
        StaggeredGridView grid = activity.getGridView();
        // waitFor idles the main looper while the answer arrives on another thread; 40 is the size
        // of the server's unfiltered film list.
        waitFor(5, () -> count(grid) == 40);
        assertEquals("电影 | 共40部", text(activity, R.id.title));
        assertEquals(5, grid.getColumnCount());
        assertTrue(grid.isFocused());
        Field loader = CategoryWallActivity.class.getDeclaredField("loader");
        loader.setAccessible(true);
        assertFalse(((MovieListRequest) loader.get(activity)).hasPage(0));

        int down = KeyEvent.KEYCODE_DPAD_DOWN;
        // Five DOWN presses and CENTER pick the sixth entry of the first filter column, which is
        // reported back as index [5, 0, 0].
        Intent result = chooseFilters(activity, down, down, down, down, down, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Arrays.asList(5, 0, 0), result.getSerializableExtra("index"));
        String url = activity.buildRequestUrl(1);
        // The first page asks for 36 items. The type parameter carries the chosen entry
        // URL-encoded, lang is present though only its key is checked, and useful=1 is added.
        assertTrue(url, url.startsWith(server() + "/mobilemv/movielist?num=36&pagecount=1&"));
        assertTrue(url, url.contains("&type=%E7%A7%91%E5%B9%BB") && url.contains("&lang=") && url.contains("&useful=1"));
        waitFor(5, () -> count(grid) == 6);
        // The filtered title has two spaces after the name, unlike the unfiltered title.
        assertEquals("科幻  | 共6部", text(activity, R.id.title));

        // the same choice again keeps the results
        shadowOf(activity).receiveResult(new Intent(activity, FilmFilterActivity.class), Activity.RESULT_OK, result);
        // The count is read at once with no waitFor, so a reload that cleared the adapter would
        // show up here.
        assertEquals(6, count(grid));

        assertTrue(grid.isFocused());
        // CENTER on the focused grid opens its first item, which is film 1004 in the filtered
        // list.
        press(activity, 300, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("detailId"));
        assertEquals("category", detail.getStringExtra("from"));
    }

    @Test
    public void drawerBoutiqueEntryShowsTheBoutiqueGridAndAnotherCategoryTheWallAgainAlsoAfterAFilterChoice() throws Exception {
        // A title extra alone chooses the category the wall starts on.
        CategoryWallActivity activity = open(new Intent(app, CategoryWallActivity.class).putExtra("title", "电视剧"));
        StaggeredGridView grid = activity.getGridView();
        StaggeredGridView bank = (StaggeredGridView) activity.findViewById(R.id.b_grid);
        CategoryList drawer = (CategoryList) activity.findViewById(R.id.category);
        waitFor(5, () -> count(grid) == 3);
        assertEquals("电视剧 | 共3部", text(activity, R.id.title));
        // Drawer child 1 is the boutique entry, while children 0 and 2 are categories.
        assertEquals(app.getString(R.string.boutique_recommend), ((TextView) drawer.getChildAt(1)).getText().toString());

        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        // Boutique mode builds a boutiquelist URL with stype=1 and no filter parameters.
        assertEquals(server() + "/boutique/boutiquelist?stype=1&num=36&pagecount=1", activity.buildRequestUrl(1));
        waitFor(5, () -> count(bank) == 6);
        assertEquals(View.GONE, grid.getVisibility());
        // The boutique grid has 3 columns, against 5 on the category wall.
        assertEquals(3, bank.getColumnCount());
        assertEquals("精品推荐 | 共6部", text(activity, R.id.title));
        assertTrue(bank.isFocused());
        press(activity, 300, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("1004", detail.getStringExtra("detailId"));
        assertEquals("boutique", detail.getStringExtra("from"));

        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        // Choosing a category from the drawer builds a getmoviebytag URL with the category name
        // URL-encoded as tagname and the page number as pagecount.
        assertEquals(server() + "/boutique/getmoviebytag?tagname=%E7%94%B5%E5%BD%B1&num=36&pagecount=2&useful=1",
                activity.buildRequestUrl(2));
        waitFor(5, () -> count(grid) == 40);
        assertEquals(View.GONE, bank.getVisibility());
        assertEquals("电影 | 共40部", text(activity, R.id.title));

        // a filter choice on the boutique grid clears the current category; the next one still brings the wall back
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        waitFor(5, () -> count(bank) == 6);
        int down = KeyEvent.KEYCODE_DPAD_DOWN;
        // The filter is chosen while the boutique grid is showing, and the title then follows the
        // filtered list.
        chooseFilters(activity, down, down, down, down, down, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(5, () -> text(activity, R.id.title).equals("科幻  | 共6部"));
        // Child 2 must still bring back the wall and hide the boutique grid, even though the
        // filter choice cleared the current category.
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        waitFor(5, () -> count(grid) == 3);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, bank.getVisibility());
    }

    @Test
    public void anEmptyResultShowsTheEmptyViewAndAFailedRequestTheErrorText() throws Exception {
        CategoryWallActivity activity = open(new Intent(app, CategoryWallActivity.class).putExtra("title", "电影"));
        waitFor(5, () -> count(activity.getGridView()) == 40);
        TextView empty = (TextView) activity.findViewById(R.id.empty);

        // 家庭, then on a second visit 韩国 (one choice per visit): no films
        int down = KeyEvent.KEYCODE_DPAD_DOWN;
        // Eight DOWN presses reach the ninth entry of the first column, for which the server
        // returns 4 films.
        chooseFilters(activity, down, down, down, down, down, down, down, down, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(5, () -> count(activity.getGridView()) == 4);
        // RIGHT moves to the second column and six DOWN presses pick its seventh entry. The first
        // column keeps its earlier choice, giving [8, 6, 0].
        Intent result = chooseFilters(activity, KeyEvent.KEYCODE_DPAD_RIGHT, down, down, down, down, down, down,
                KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Arrays.asList(8, 6, 0), result.getSerializableExtra("index"));
        waitFor(5, () -> empty.getVisibility() == View.VISIBLE);
        // An empty result and a failed request, checked below, both show the ierror text.
        assertEquals(app.getString(R.string.ierror), empty.getText().toString());
        assertEquals(0, count(activity.getGridView()));

        // With the server stopped, the next drawer request fails.
        ContentServer.stop();
        CategoryList drawer = (CategoryList) activity.findViewById(R.id.category);
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        // The loading view is visible right after the click, before the failure arrives, and is
        // INVISIBLE rather than GONE afterwards.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        waitFor(5, () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.ierror), empty.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
    }
}
