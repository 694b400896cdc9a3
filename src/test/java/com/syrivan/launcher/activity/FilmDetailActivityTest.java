/*
 * Tests the film detail screen fed by the local content server. It covers the fields rendered for
 * a complete film and a sparse one, the OK path to the source picker, the DOWN path to related
 * films, and the error state when the server is down. Each opened screen's controller is recorded
 * in screens so tearDown can destroy every one, including the related screen opened from the
 * first. Touch mode is off, so a window gives the focus to its first focusable view.
 */
package com.syrivan.launcher.activity;

import static com.syrivan.launcher.Remote.press;
import static com.syrivan.launcher.Remote.text;
import static com.syrivan.launcher.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi-notouch-dpad")
public class FilmDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every controller opened in a test, so tearDown can release each of them.
     */
    private final List<ActivityController<FilmDetailActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ContentServer.start(0);
        // a TV is not in touch mode, so a window gives its first focusable the focus
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
    }

    @After
    public void tearDown() {
        for (ActivityController<FilmDetailActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        ContentServer.stop();
    }

    /** Opens a film's detail as the search screen does, or with the intent given. */
    private FilmDetailActivity open(Intent intent) {
        // setup runs create through resume, and windowFocusChanged then gives the window focus for
        // key handling.
        ActivityController<FilmDetailActivity> screen = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup();
        screen.windowFocusChanged(true);
        screens.add(screen);
        return screen.get();
    }

    private FilmDetailActivity open(String detailId) {
        Intent intent = new Intent(app, FilmDetailActivity.class);
        intent.putExtra("detailId", detailId);
        intent.putExtra("posterUrl", "http://127.0.0.1/img/p" + detailId + "-260x390.png");
        intent.putExtra("loaddata", true);
        intent.putExtra("from", "search");
        return open(intent);
    }

    private void awaitDetail(FilmDetailActivity detail) throws Exception {
        // The detail layout turns visible once the detail has been shown; the wait lasts up to 5
        // seconds.
        waitFor(5, () -> detail.findViewById(R.id.detail_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsTheFilmThenDownGoesToRelatedFilmsWhereOkOpensOne() throws Exception {
        FilmDetailActivity detail = open("1004");
        awaitDetail(detail);
        // The name carries a trailing space, which the related-film check also expects.
        assertEquals("星港归途 ", text(detail, R.id.detail_name));
        assertEquals("8.6", text(detail, R.id.detail_score));
        assertEquals("导演：许安", text(detail, R.id.detail_guide));
        assertEquals("主演：唐宁/苏蔓", text(detail, R.id.detail_actor));
        assertEquals("电影/科幻/冒险/剧情", text(detail, R.id.detail_des));
        // The land, length and year fields each begin with " | " as a separator after the category
        // text.
        assertEquals(" | 美国", text(detail, R.id.detail_land));
        assertEquals(" | 132分钟", text(detail, R.id.detail_length));
        assertEquals(" | 2015年", text(detail, R.id.detail_year));
        assertEquals("远航舰队在星港失联后踏上归途。", text(detail, R.id.detail_content));

        // CENTER on the first focused view opens the source picker. That intent carries the name
        // without the trailing space shown on screen.
        press(detail, 1000, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectSourceActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1004", play.getStringExtra("detailId"));
        assertEquals("星港归途", play.getStringExtra("name"));

        // Waits for the related-film strip to report ready before moving focus onto it.
        waitFor(5, () -> detail.goodsRecomment.isReady());
        press(detail, 1000, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.recomment_coverflow, detail.getWindow().getDecorView().findFocus().getId());
        String first = text(detail, R.id.goods_recommet_actor);
        // RIGHT moves the cover flow to the next film and the caption below changes. The caption
        // holds that film's name, as the next screen's title confirms.
        press(detail, 1000, KeyEvent.KEYCODE_DPAD_RIGHT);
        String second = text(detail, R.id.goods_recommet_actor);
        assertNotEquals(first, second);
        press(detail, 1000, KeyEvent.KEYCODE_DPAD_CENTER);

        Intent related = shadowOf(app).getNextStartedActivity();
        // The related film is opened by action rather than by class, and resolveActivity checks
        // that the manifest routes that action to FilmDetailActivity.
        assertEquals("com.intent.action.detail", related.getAction());
        assertEquals(FilmDetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(related, 0).activityInfo.name);
        assertTrue(related.getBooleanExtra("loaddata", false));
        assertEquals("relate", related.getStringExtra("from"));
        // The current screen finishes itself as it opens the related film.
        assertTrue(detail.isFinishing());
        FilmDetailActivity next = open(related);
        awaitDetail(next);
        // The new screen's title is the caption read earlier plus the trailing space.
        assertEquals(second + " ", text(next, R.id.detail_name));
    }

    @Test
    public void missingFieldsFallBackAndListsAreCutToTheirFirstSegments() throws Exception {
        FilmDetailActivity detail = open("1053");
        awaitDetail(detail);
        assertEquals("无名档案 ", text(detail, R.id.detail_name));
        assertEquals("9.0", text(detail, R.id.detail_score));
        assertEquals("导演：暂无", text(detail, R.id.detail_guide));
        assertEquals("主演：邓杰/苏蔓", text(detail, R.id.detail_actor));
        // With no category text, detail_des is empty and the land field below loses its leading
        // separator; the missing director becomes 暂无.
        assertEquals("", text(detail, R.id.detail_des));
        assertEquals("香港", text(detail, R.id.detail_land));
        assertEquals(" | 95分钟", text(detail, R.id.detail_length));
        assertEquals(" | 2017年", text(detail, R.id.detail_year));
        assertEquals("一份没有署名的档案。", text(detail, R.id.detail_content));
    }

    @Test
    public void aFailedRequestShowsTheNetworkErrorText() throws Exception {
        // The server is stopped before the screen opens, so the very first detail request fails.
        ContentServer.stop();
        FilmDetailActivity detail = open("1004");
        // The error views are looked up in the fragment's own view.
        View page = detail.filmDetailFragment.getView();
        TextView error = (TextView) page.findViewById(R.id.tv_film_detail_network_error);
        waitFor(5, () -> error.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.ierror), error.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.detail_pic).getVisibility());
        // INVISIBLE rather than GONE, so the detail area keeps its space while empty.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.detail_layout).getVisibility());
        // The related-film strip does not become ready after a failed detail.
        assertFalse(detail.goodsRecomment.isReady());
    }
}
