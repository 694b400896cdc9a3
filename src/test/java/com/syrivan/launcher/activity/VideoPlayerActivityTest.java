/*
 * Drives VideoPlayerActivity under Robolectric on a television-shaped, d-pad-only configuration,
 * against a local ContentServer that is started for each test and stopped after it. Every
 * MediaPlayer the code creates is recorded through a create listener, so playing() can check
 * whether the newest one really plays the server's media for a source. Tests start the player with
 * extras for a name and either a URL or magnet torrents. They then press keys, feed the menu's
 * result back by hand, and check which screens the player starts and when it finishes.
 */
package com.syrivan.launcher.activity;

import static com.syrivan.launcher.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.Remote;
import com.syrivan.launcher.model.MovieUrl;
import com.syrivan.launcher.view.BiggerVideoView;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi-notouch-dpad")
public class VideoPlayerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port.
        ContentServer.start(0);
        // Every data source reports a 600000 ms duration and prepares after 500 ms of the shadow
        // clock, so playback begins only once the looper has advanced that far.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 500));
        // Players are appended in creation order, so the last entry is always the newest player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    private static String magnet(long sourceId) {
        // Pads the id with zeros to forty digits, the length of a btih hash in hex; 100100 becomes
        // thirty-four zeros followed by 100100.
        return String.format("magnet:?xt=urn:btih:%040d", sourceId);
    }

    /** Starts the player and lets its surface appear, as the display gives it one. */
    private VideoPlayerActivity start(Intent intent) {
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                intent.setClass(app, VideoPlayerActivity.class)).setup().get();
        // Robolectric does not create a surface by itself, so each callback registered on the fake
        // holder is told surfaceCreated; the list is copied in case a callback changes the
        // holder's callbacks while being called.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(video(player))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return player;
    }

    private static BiggerVideoView video(Activity player) {
        return (BiggerVideoView) player.findViewById(R.id.video_surface);
    }

    /** Whether the newest player plays the server's media of the source. */
    private boolean playing(long sourceId) {
        // With no player created yet the answer is false rather than an index error.
        ShadowMediaPlayer last = players.isEmpty() ? null : players.get(players.size() - 1);
        // The expected source is built from the syrivan.server system property, so it matches only
        // this server's media for that source id.
        return last != null && last.isReallyPlaying() && last.getDataSource().equals(
                DataSource.toDataSource("http://" + System.getProperty("syrivan.server") + "/media/" + sourceId + ".mp4"));
    }

    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Advances the main looper 300 ms so work posted by the key runs before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void playsTheResolvedTorrentAndItsKeysActUntilTheFinishBroadcast() throws Exception {
        // Two torrents, 100100 and 100101, each a MovieUrl holding only its magnet; the list
        // reaches the player as the btlist extra.
        ArrayList<MovieUrl> torrents = new ArrayList<>();
        for (long sourceId : new long[] {100100, 100101}) {
            torrents.add(new MovieUrl());
            torrents.get(torrents.size() - 1).setBt(magnet(sourceId));
        }
        VideoPlayerActivity player = start(new Intent().putExtra("name", "海上明灯").putExtra("id", "1001")
                .putExtra("sourceid", "100100").putExtra("btUrl", magnet(100100)).putExtra("btlist", torrents));
        assertEquals("海上明灯", ((TextView) player.findViewById(R.id.film_name)).getText().toString());
        // Polled, because the player only starts after the 500 ms preparation delay.
        waitFor(5, () -> playing(100100));

        // Centre toggles between pause and resume.
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(video(player).isPlaying());
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(video(player).isPlaying());

        // the menu, as the player starts it: through all four columns, back to the torrents, the second one
        press(player, KeyEvent.KEYCODE_MENU);
        // The menu is started for a result; Robolectric does not launch it, so its intent is taken
        // from the shadow and the menu is built by hand.
        Intent intent = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(VideoMenuActivity.class.getName(), intent.getComponent().getClassName());
        // windowFocusChanged(true) gives the menu's window focus so its keys reach the focused
        // column.
        Activity menu = Robolectric.buildActivity(VideoMenuActivity.class, intent).setup().windowFocusChanged(true).get();
        int down = KeyEvent.KEYCODE_DPAD_DOWN, up = KeyEvent.KEYCODE_DPAD_UP;
        Remote.press(menu, 300, down, down, down, up, up, KeyEvent.KEYCODE_DPAD_RIGHT, down, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(menu.isFinishing());
        // backType 1 is what this path through the menu reports.
        assertEquals(1, shadowOf(menu).getResultIntent().getIntExtra("backType", -1));
        // Hands the menu's result code and intent back to the player as onActivityResult would
        // receive them, after which a new player for 100101 must appear.
        shadowOf(player).receiveResult(intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        waitFor(5, () -> playing(100101));

        press(player, KeyEvent.KEYCODE_BACK);
        // Back does not close the player itself; it opens VideoBackActivity.
        assertEquals(VideoBackActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        player.sendBroadcast(new Intent("com.syrivan.finish"));
        // Idling delivers the queued broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void withADirectUrlTheMenusEmptyColumnsHideTheListAndTheCodeColumnShowsIt() throws Exception {
        // The same server media as the torrent case, given as a plain URL with no torrent list.
        String url = "http://" + System.getProperty("syrivan.server") + "/media/100100.mp4";
        VideoPlayerActivity player = start(new Intent().putExtra("name", "海上明灯").putExtra("url", url));
        press(player, KeyEvent.KEYCODE_MENU);
        Activity menu = Robolectric.buildActivity(VideoMenuActivity.class,
                shadowOf(player).getNextStartedActivityForResult().intent).setup().windowFocusChanged(true).get();
        // layout_list_source is looked up once so the same view is checked after each press.
        View list = menu.findViewById(R.id.layout_list_source);
        Remote.press(menu, 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        // Two downs land on a column that is empty for a direct URL, and the list is hidden.
        assertEquals(View.GONE, list.getVisibility());
        Remote.press(menu, 300, KeyEvent.KEYCODE_DPAD_DOWN);
        // The third down reaches the code column, and the list shows again.
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aClosedPlayerNoLongerHearsTheFinishBroadcastNorKeepsItsTimers() throws Exception {
        // Built without start(), so no surface is created; the timers and the finish receiver are
        // set up regardless.
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("name", "海上明灯").putExtra("btUrl", magnet(100100))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // handler is a private field read by reflection so its pending messages can be inspected.
        Field handler = VideoPlayerActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        Handler timers = (Handler) handler.get(screen.get());
        // Message 4105 is pending after one second on the main looper.
        assertTrue(timers.hasMessages(4105));
        // Going through pause, stop and destroy must both clear message 4105 from the handler and
        // unregister the receiver for com.syrivan.finish.
        screen.pause().stop().destroy();
        assertFalse(timers.hasMessages(4105));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.syrivan.finish")).isEmpty());
    }

    @Test
    public void withNeitherUrlNorTorrentThePlayerSaysSoAndCloses() {
        // Neither url nor btUrl is given, only a name.
        VideoPlayerActivity player = start(new Intent().putExtra("name", "夜巡人"));
        assertEquals(app.getString(R.string.play_url_exception), ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
