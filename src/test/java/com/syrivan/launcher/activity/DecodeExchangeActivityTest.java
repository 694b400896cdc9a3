/*
 * Tests the decoder setting screen and the quick menu in a TV configuration, with the content
 * server running for each test. The first test moves focus from the software option to the
 * hardware option and confirms it. It then creates a player whose menu request carries codepos 1,
 * and reopens the setting screen to find the hardware option focused. The second test opens the
 * quick menu with MENU, moves two places right to the contact entry and checks the version text
 * shown there.
 */
package com.syrivan.launcher.activity;

import static com.syrivan.launcher.Remote.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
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
public class DecodeExchangeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ContentServer.start(0);
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    /**
     * Builds and resumes the screen and gives its window focus. It then idles 200 ms so posted
     * focus requests settle before the caller checks focus or presses keys.
     */
    private static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return controller.get();
    }

    @Test
    public void hardwareDecodingIsSavedAndReadByThePlayer() {
        DecodeExchangeActivity decode = show(DecodeExchangeActivity.class, new Intent(app, DecodeExchangeActivity.class));
        assertTrue(decode.findViewById(R.id.tv_s_decode).isFocused());
        // RIGHT moves focus from software to hardware decoding, and CENTER then saves the choice
        // and closes the screen.
        press(decode, 100, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(decode, 100, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(decode.isFinishing());

        // the player reads the setting when it is created; its menu opens on the decoder it chose
        Intent play = new Intent(app, VideoPlayActivity.class).putExtra("type", "2").putExtra("name", "x");
        // Only create() is run, because nothing later in the lifecycle is needed to get the menu
        // intent.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).create().get();
        // A single ACTION_DOWN is enough to open the menu.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Intent menu = shadowOf(player).getNextStartedActivityForResult().intent;
        // The default of -1 tells a missing extra apart from 0, and 1 matches the hardware option
        // chosen above.
        assertEquals(1, menu.getIntExtra("codepos", -1));

        decode = show(DecodeExchangeActivity.class, new Intent(app, DecodeExchangeActivity.class));
        // On a fresh screen, focus starting on hardware shows the stored setting is read back.
        assertTrue(decode.findViewById(R.id.tv_h_decode).isFocused());
    }

    @Test
    public void menuOpensTheQuickMenuAndContactShowsTheVersion() {
        DecodeExchangeActivity decode = show(DecodeExchangeActivity.class, new Intent(app, DecodeExchangeActivity.class));
        press(decode, 100, KeyEvent.KEYCODE_MENU);
        // The quick menu is started through the application, so it is read from the application's
        // shadow.
        Intent quick = shadowOf(app).getNextStartedActivity();
        assertEquals(ChoiceActivity.class.getName(), quick.getComponent().getClassName());

        ChoiceActivity choice = show(ChoiceActivity.class, quick);
        // Two RIGHT presses from the first entry reach the contact entry.
        press(choice, 100, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(choice, 100, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(choice, 100, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(choice.isFinishing());
        Intent contact = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), contact.getComponent().getClassName());

        ContactActivity about = show(ContactActivity.class, contact);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
