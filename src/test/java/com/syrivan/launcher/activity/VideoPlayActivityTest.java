/*
 * Robolectric tests of playback. The source picker is opened as the film detail opens it; it
 * resolves a play address from the local content server and starts VideoPlayActivity, which plays
 * through Robolectric's shadow media player. setUp installs a media info provider that records
 * every source opened, in order, makes each last 10 minutes and schedules an error for those
 * listed as failing. That lets tests check which addresses were tried and in what sequence. Tests
 * press keys through key(), use answer() to act on the screens the player starts for a result, and
 * then check the history database.
 */
package com.syrivan.launcher.activity;

import static com.syrivan.launcher.Remote.text;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_MENU;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.cyberplayer.core.BVideoView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi-notouch-dpad")
public class VideoPlayActivityTest {

    /**
     * Grows across a whole test, even over several players, so an index counts the sources opened
     * so far.
     */
    private final List<DataSource> opened = new ArrayList<>();
    private final List<DataSource> failing = new ArrayList<>();
    /**
     * Base address for media on the server; expected sources are built as this plus a file name.
     */
    private String media;

    @Before
    public void setUp() throws Exception {
        ContentServer.start(0);
        media = "http://" + System.getProperty("syrivan.server") + "/media/";
        // every video lasts 10 minutes; the ones in failing report an error a second in
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Recorded before the info is built, so even failing sources appear in order.
            opened.add(source);
            // 600000 ms of duration and a 500 ms preparation delay for every source.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600000, 500);
            if (failing.contains(source)) {
                // The error fires 1000 ms into playback.
                info.scheduleErrorAtOffset(1000, 1, 0);
            }
            return info;
        });
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    private static void until(BooleanSupplier done) throws Exception {
        // Up to 300 rounds of a 20 ms sleep and 50 ms of looper time; the final assert fails the
        // test if done never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Presses a key; a repeat count above 0 stands for a key held that long, so it is not let go. */
    private static void key(Activity activity, int code, int repeat) {
        // With repeat 0 the loop sends action 0 (down) then 1 (up); otherwise it sends one down
        // with that repeat count, e.g. repeat 10 is a single down event with repeatCount 10 and no
        // up.
        for (int action = 0; action <= (repeat == 0 ? 1 : 0); action++) {
            // Sent through the view root, so the event follows the window's normal delivery to the
            // focused view and the activity.
            activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(0, 0, action, code, repeat));
        }
        // Lets the player react and redraw for 100 ms before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private DataSource media(String file) {
        return DataSource.toDataSource(media + file);
    }

    /** Opens the source picker as the film detail does and follows it into the player. */
    private VideoPlayActivity watch(String detailId, String sourceId) throws Exception {
        // Poster and name are derived from the id, so the history record can be checked against
        // "poster-1004" and "film-1004".
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SelectSourceActivity.class)
                .putExtra("detailId", detailId).putExtra("poster", "poster-" + detailId)
                .putExtra("sourced", "1").putExtra("sourceid", sourceId).putExtra("name", "film-" + detailId);
        SelectSourceActivity picker = Robolectric.buildActivity(SelectSourceActivity.class, pick).setup().get();
        // The picker finishes once it has started the player; the intent it started is then used
        // to build the player.
        until(picker::isFinishing);
        return Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(picker).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
    }

    private static BVideoView playing(VideoPlayActivity player) throws Exception {
        BVideoView video = player.findViewById(R.id.video_surface);
        until(video::isPlaying);
        return video;
    }

    /** Opens the screen the player starts for a result, presses the keys there and hands its result back. */
    private static Intent answer(VideoPlayActivity player, int opener, int... keys) throws Exception {
        // BACK or MENU makes the player start a screen for a result.
        key(player, opener, 0);
        ShadowActivity.IntentForResult started = shadowOf(player).getNextStartedActivityForResult();
        // Builds whatever activity the player asked for, from the class named in its intent.
        Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().windowFocusChanged(true).get();
        for (int code : keys) {
            key(screen, code, 0);
        }
        // The keys must end the screen, or no result exists to hand back.
        assertTrue(screen.isFinishing());
        // Delivers the screen's result code and data to the player as its activity result; the
        // request intent is returned so its extras can be checked.
        shadowOf(player).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return started.intent;
    }

    @Test
    public void filmPlaysSeeksAndLeavesWithItsPlaceInHistory() throws Exception {
        VideoPlayActivity player = watch("1004", null);
        BVideoView video = playing(player);
        assertEquals(media("1004-ya-1.mp4"), opened.get(0));
        until(() -> player.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        assertEquals("00:10:00", text(player, R.id.total_time));

        // OK pauses; RIGHT while paused moves the seek bar by exactly 10.
        key(player, KEYCODE_DPAD_CENTER, 0);
        assertFalse(video.isPlaying());
        SeekBar seekBar = player.findViewById(R.id.playseekbar);
        int before = seekBar.getProgress();
        key(player, KEYCODE_DPAD_RIGHT, 0);
        assertEquals(before + 10, seekBar.getProgress());
        // The seek resumes playback at or beyond the new place.
        until(() -> video.isPlaying() && video.getCurrentPosition() >= before + 10);

        // BACK opens the leave screen, and OK there confirms leaving.
        answer(player, KEYCODE_BACK, KEYCODE_DPAD_CENTER);
        until(player::isFinishing);
        until(() -> new HistoryDao().existsByDetailId("1004"));
        HistoryRecord record = new HistoryDao().findByDetailId("1004").get(0);
        assertEquals("film-1004", record.name);
        assertEquals("poster-1004", record.url);
        assertEquals(media + "1004-ya-1.mp4", record.playUrl);
        // The saved place is at least the seek target, and percent must equal duration over 600.
        assertTrue(record.duration >= before + 10);
        assertEquals(record.duration / 600, record.percent, 1e-6f);
    }

    @Test
    public void aFailingSourceGivesWayToTheNextUntilNoneIsLeft() throws Exception {
        // 1054: its one play page is gone, so the picker falls back to the torrents
        failing.add(media("105400.mp4"));
        failing.add(media("105401.mp4"));
        // Both play addresses fail one second in.
        VideoPlayActivity player = watch("1054", "105400");
        // After the first fails the player tries the second; when it fails too, the failure status
        // text shows.
        until(() -> opened.size() == 2);
        assertEquals(media("105400.mp4"), opened.get(0));
        assertEquals(media("105401.mp4"), opened.get(1));
        until(() -> text(player, R.id.txt_connect_status).equals(player.getString(R.string.failur_connect_status5)));
    }

    @Test
    public void aNullAnswerToTheSourceListOrAPlayPageIsAFailure() throws Exception {
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SelectSourceActivity.class).putExtra("detailId", "1004");
        SelectSourceActivity picker = Robolectric.buildActivity(SelectSourceActivity.class, pick).setup().get();
        until(picker::isFinishing);
        // the first definition opened the player; a null answer moves on to the next one
        new OlaResponseListener(picker, true, 0).onResponse(null, null);
        // The index moves from the first definition, 0, to the next one.
        assertEquals(1, picker.definitionIndex);

        // 1053 has no sources, whichever answer comes first
        SelectSourceActivity none = Robolectric.buildActivity(SelectSourceActivity.class, pick.putExtra("detailId", "1053")).setup().get();
        // With no sources at all, the picker finishes.
        new UrlResponseListener(none).onResponse(null, null);
        assertTrue(none.isFinishing());
    }

    @Test
    public void aNullAnswerToCaptionsIsIgnoredAndToAPlayAddressTriesTheNextDefinition() throws Exception {
        VideoPlayActivity player = watch("1004", null);
        playing(player);
        // A null captions answer opens nothing; a null play-address answer opens the second
        // definition, so exactly two sources are opened.
        new CaptionsResponseListener(player, true).onResponse(null, null);
        new CrackOlaResponseListener(player, false).onResponse(null, null);
        until(() -> opened.size() == 2);
        assertEquals(media("1004-ya-2.mp4"), opened.get(1));
    }

    @Test
    public void aTorrentWatchedBeforeResumesFromItsPlace() throws Exception {
        HistoryRecord record = new HistoryRecord();
        record.detailId = "1004";
        record.playUrl = media + "100401.mp4";
        record.duration = 120;
        // A record marked as a torrent resumes from its stored address and place.
        record.magnetic = 1;
        new HistoryDao().save(record);
        BVideoView video = playing(watch("1004", null));
        assertEquals(media("100401.mp4"), opened.get(0));
        assertTrue(video.getCurrentPosition() >= 120);

        // a direct link is not kept: the film starts anew from the link just found
        record.magnetic = 0;
        new HistoryDao().update(record);
        video = playing(watch("1004", null));
        // Index 1 because both players add to the same list; the fresh link starts before the
        // stored 120.
        assertEquals(media("1004-ya-1.mp4"), opened.get(1));
        assertTrue(video.getCurrentPosition() < 120);
    }

    @Test
    public void theMenuSwitchesDefinitionSourceAndTorrentWithItsCaptions() throws Exception {
        VideoPlayActivity player = watch("1004", null);
        playing(player);
        int down = KEYCODE_DPAD_DOWN, right = KEYCODE_DPAD_RIGHT, ok = KEYCODE_DPAD_CENTER;
        // Each menu answer picks another entry: the second definition, then the next source, then
        // a torrent.
        answer(player, KEYCODE_MENU, down, right, down, ok);
        until(() -> opened.size() == 2);
        assertEquals(media("1004-ya-2.mp4"), opened.get(1));

        answer(player, KEYCODE_MENU, right, down, ok);
        until(() -> opened.size() == 3);
        assertEquals(media("1004-yb-1.mp4"), opened.get(2));

        answer(player, KEYCODE_MENU, right, down, ok);
        until(() -> opened.size() == 4);
        assertEquals(media("100400.mp4"), opened.get(3));
        // Choosing the torrent loads its two captions.
        until(() -> player.captionList.size() == 2);

        // MENU pressed again closes the menu without a choice; the returned intent shows what the
        // player passed to it.
        Intent menu = answer(player, KEYCODE_MENU, KEYCODE_MENU);
        assertEquals(3, ((List<?>) menu.getSerializableExtra("captions")).size());
        assertEquals(2, ((List<?>) menu.getSerializableExtra("btlist")).size());
    }

    @Test
    public void seekingSpeedsUpWhenHeldAndVolumeKeepsToItsSteps() throws Exception {
        VideoPlayActivity player = watch("1004", null);
        playing(player);
        key(player, KEYCODE_DPAD_CENTER, 0);
        SeekBar seekBar = player.findViewById(R.id.playseekbar);
        // Seeking left from 0 stays at 0.
        key(player, KEYCODE_DPAD_LEFT, 0);
        assertEquals(0, seekBar.getProgress());
        // A held key moves farther than a single press: a down with repeat 10 takes progress from
        // 0 to 29, and repeat 3 adds 10 more, to 39.
        key(player, KEYCODE_DPAD_RIGHT, 10);
        assertEquals(29, seekBar.getProgress());
        key(player, KEYCODE_DPAD_RIGHT, 3);
        assertEquals(39, seekBar.getProgress());

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Forty presses go past both ends: volume stops at 32 on screen with the stream at its
        // maximum, and at 0 going down.
        for (int i = 0; i < 40; i++) key(player, KEYCODE_DPAD_UP, 0);
        assertEquals("32", text(player, R.id.volume_value_text));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        for (int i = 0; i < 40; i++) key(player, KEYCODE_DPAD_DOWN, 0);
        assertEquals("0", text(player, R.id.volume_value_text));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
