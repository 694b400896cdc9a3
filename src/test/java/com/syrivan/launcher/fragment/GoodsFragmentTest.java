/*
 * Drives the boutique pages of the home screen's GoodsFragment with remote keys under Robolectric,
 * against a local ContentServer started for each test. The ContentRepository singleton is filled
 * by prefetch(), which waits until the boutiques and all their posters are loaded, and
 * MainActivity is then opened so the fragment reads them. Key presses go through the window's view
 * root, so focus moves and the fragment's modes 0, 1 and 2 change as they would with a remote.
 * Assertions compare the shown texts, page number, focused view and poster bitmap with the
 * repository's data and with the intents started.
 */
package com.syrivan.launcher.fragment;

import static com.syrivan.launcher.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.syrivan.content.loader.ContentRepository;
import com.syrivan.content.store.DataPreparedEvent;
import com.syrivan.launcher.R;
import com.syrivan.launcher.Remote;
import com.syrivan.launcher.activity.FilmDetailActivity;
import com.syrivan.launcher.activity.MainActivity;
import com.syrivan.launcher.activity.SelectSourceActivity;
import com.syrivan.launcher.model.Boutique;
import com.syrivan.launcher.model.Movie;
import com.syrivan.server.ContentServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentRepository repository = ContentRepository.getInstance();
    private ActivityController<MainActivity> home;
    private GoodsFragment goods;

    @Before
    public void setUp() throws Exception {
        ContentServer.start(0);
        Remote.returningUser(app);
    }

    @After
    public void tearDown() {
        if (home != null) {
            // The home activity is torn down before the server stops.
            home.pause().stop().destroy();
        }
        ContentServer.stop();
    }

    @Test
    public void flipFilmsAndGoThroughTheirPagesToSourcesAndRelatedFilm() throws Exception {
        prefetch();
        openHome();
        // first and second are the repository's own objects, so later checks compare against what
        // the fragment was given.
        Boutique first = boutique(0), second = boutique(1);
        assertEquals(first.getRecommendname(), text(R.id.comments));
        assertEquals("1", text(R.id.page));
        // assertSame checks the poster is the very bitmap cached in the repository, not an equal
        // one.
        assertSame(repository.getBitmap(first.getUrl()), poster());

        // The first down only moves focus onto goods_film; flipping needs that focus.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.goods_film, focusId());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(second.getRecommendname(), text(R.id.comments));
        assertEquals("2", text(R.id.page));
        assertSame(repository.getBitmap(second.getUrl()), poster());

        // With focus on the film, down goes from mode 0 to mode 1, the film's detail page, where
        // the fourth everypoint entry's name shows in the detail_center_voice item.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, goods.getMode());
        assertEquals(second.getName(), text(R.id.film_detail_name));
        assertEquals(second.getEverypoint().get(3).getName(),
                Remote.text(goods.goodsDetail.findViewById(R.id.detail_center_voice), R.id.detail_style));
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Centre in mode 1 starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(2, goods.getMode());
        assertEquals(R.id.recomment_coverflow, focusId());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // The related film's name shown after one step right, kept to match against the started
        // intent.
        String shown = text(R.id.goods_recommet_actor);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        Intent detail = shadowOf(app).getNextStartedActivity();
        // The started intent is resolved through the package manager rather than read from a
        // component, so the check holds however the intent names its target.
        assertEquals(FilmDetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(detail, 0).activityInfo.name);
        // related() finds the movie whose id is the intent's detailId; its name must be the one
        // that was shown.
        assertEquals(shown, related(second, detail.getStringExtra("detailId")).getName());
        assertTrue(detail.getBooleanExtra("loaddata", false));

        // Two ups return from mode 2 through mode 1 to mode 0, with focus back on the film.
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, goods.getMode());
        assertEquals(R.id.goods_film, focusId());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        Intent source = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectSourceActivity.class.getName(), source.getComponent().getClassName());
        assertEquals(second.getDetailid(), source.getStringExtra("detailId"));
        // Centre in mode 0 sends the film's detailid and the sourceid of its first torrent source
        // to the source picker.
        assertEquals(second.getBtsourceurl().get(0).getSourceid(), source.getStringExtra("sourceid"));
    }

    @Test
    public void flippingWrapsAroundBothWays() throws Exception {
        prefetch();
        openHome();
        // With five films, for example, left from page 1 shows page 5, and right from there
        // returns to page 1.
        int count = repository.getBoutiques().size();
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(boutique(count - 1).getRecommendname(), text(R.id.comments));
        assertEquals(String.valueOf(count), text(R.id.page));
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(boutique(0).getRecommendname(), text(R.id.comments));
        assertSame(repository.getBitmap(boutique(0).getUrl()), poster());
    }

    @Test
    public void downStopsAtAFilmThatCannotPlayAndAtADetailWithoutRelatedFilms() throws Exception {
        prefetch();
        openHome();
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // The repository's object is changed in place; with sourcetype 0 the film cannot play, and
        // down leaves the mode at 0.
        boutique(0).setSourcetype("0");
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, goods.getMode());

        boutique(0).setSourcetype("1");
        // sourcetype 1 lets down open the detail, but an empty relationdid list keeps the second
        // down from reaching mode 2.
        boutique(0).setRelationdid(new ArrayList<Movie>());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, goods.getMode());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, goods.getMode());
    }

    @Test
    public void homeOpenedBeforeTheDataShowsItWhenItArrives() throws Exception {
        openHome();
        // Before the prefetch nothing is shown, so comments reads as an empty string.
        assertEquals("", text(R.id.comments));
        prefetch();
        // The text appears as soon as the prefetch ends, while the poster is polled because it may
        // be set later.
        assertEquals(boutique(0).getRecommendname(), text(R.id.comments));
        waitFor(20, () -> poster() == repository.getBitmap(boutique(0).getUrl()));
    }

    @Test
    public void aReloadWithFewerFilmsOrNoneWhileALaterFilmShows() throws Exception {
        prefetch();
        openHome();
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Left from the first film shows the last one, so the reload below removes the film on
        // screen.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        List<?> films = repository.getBoutiques();
        // subList(...).clear() trims the repository's own list in place to its first film.
        films.subList(1, films.size()).clear();
        reload();
        // After the reload the fragment falls back to page 1 and the first film's text and poster.
        assertEquals(boutique(0).getRecommendname(), text(R.id.comments));
        assertEquals("1", text(R.id.page));
        assertSame(repository.getBitmap(boutique(0).getUrl()), poster());

        films.clear();
        reload();
        // Emptying the list and reloading again must not throw inside an event handler: no log
        // under the Event tag carries a throwable.
        assertTrue(ShadowLog.getLogsForTag("Event").stream().noneMatch(log -> log.throwable != null));
    }

    /** What the repository posts when a new answer replaced its lists, then when posters arrived. */
    private void reload() {
        EventBus.getDefault().post(DataPreparedEvent.INSTANCE);
        repository.onPosterReady();
        // Two seconds of idling let the handlers posted by both steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void openHome() {
        home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // The window gets focus so key dispatch and findFocus work; one second of idling lets
        // layout and posted work finish before the fragment is looked up.
        home.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        goods = (GoodsFragment) home.get().getFragmentManager().findFragmentById(R.id.goods_list);
    }

    /** What the splash starts: boutiques, subjects and their posters from the server. */
    private void prefetch() throws InterruptedException {
        repository.startPrefetch();
        // Waits for every boutique's poster too, since the poster checks compare bitmaps by
        // identity.
        waitFor(20, () -> !repository.getBoutiques().isEmpty()
                && repository.getBoutiques().stream().allMatch(b -> repository.getBitmap(b.getUrl()) != null));
    }

    private Boutique boutique(int index) {
        return (Boutique) repository.getBoutiques().get(index);
    }

    private static Movie related(Boutique boutique, String id) {
        return boutique.getRelationdid().stream().filter(m -> m.getId().equals(id)).findFirst().get();
    }

    private Object poster() {
        ImageView image = (ImageView) goods.getView().findViewById(R.id.viewFlipper).findViewById(R.id.image);
        // Null when the image shows no BitmapDrawable, such as before any poster is set.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    private String text(int id) {
        return Remote.text(goods.getView(), id);
    }

    private int focusId() {
        return home.get().getWindow().getDecorView().findFocus().getId();
    }

    /** Down and up through the window, as the remote's keys arrive. */
    private void press(int keyCode) {
        // Both events of a press share the same down time and event time.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            // Dispatching through the view root, not the activity, runs focus search and the
            // window's key handling as real input does.
            home.get().getWindow().getDecorView().getViewRootImpl()
                    .dispatchInputEvent(new KeyEvent(now, now, action, keyCode, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // An extra second after the up lets flips and the work they start settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
