/*
 * Plays the Android system's part on Robolectric instead of on a TV. This class keeps its own back
 * stack and creates, resumes and destroys activities and services when the app asks to start or
 * stop them. It advances the looper in 50 ms steps that also sleep in real time. Lifecycle order
 * therefore follows this code, not the system's.
 */
package com.syrivan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivan.server.ContentServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's host: runs the app in Robolectric as a TV would, against the content server
 * replacement. main(keys) starts the server and runs this class through JUnitCore; the test
 * launches the LAUNCHER activity, lets the clock run, follows the activities and services the app
 * starts, feeds the D-pad keys (UP DOWN LEFT RIGHT OK BACK MENU, any KEYCODE_ name, or WAIT), and
 * after each prints the foreground activity, its focus and texts, and writes target/device/NN-KEY.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi-notouch-dpad")
public class Device {

    public static void main(String[] args) throws Exception {
        ContentServer.start(0);
        System.setProperty("syrivan.keys", String.join(" ", args));
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        ContentServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack, with the request code and the activity it returns to. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        int requestCode;
        Activity caller;
    }

    private final List<Screen> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int shots;

    @Test
    public void run() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 500));
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1, null);
        run(1000);
        show("launch");
        run(7000);
        show("start");
        for (String key : System.getProperty("syrivan.keys", "").trim().split("\\s+")) {
            if (!key.isEmpty() && !stack.isEmpty()) {
                press(key);
                run(key.equals("WAIT") ? 5000 : 2000);
                show(key);
            }
        }
    }

    /** Lets the clock and the looper run for ms, in step with real time, following the app. */
    private void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
        }
    }

    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            }
            // Android gives each start request its own rising startId. Here the id passed is the
            // number of services currently held, so two starts of one service can get the same id.
            // The flags are always 0.
            services.get(name).withIntent(intent).startCommand(0, services.size());
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        for (ShadowActivity.IntentForResult started; (started = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            open(started.intent, started.requestCode, stack.isEmpty() ? null : top());
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop) {
                    screen.controller.pause();
                }
                screen.controller.stop().destroy();
                if (screen.requestCode >= 0 && screen.caller != null) {
                    ShadowActivity finished = shadowOf(screen.controller.get());
                    shadowOf(screen.caller).callOnActivityResult(screen.requestCode, finished.getResultCode(), finished.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).controller.resume().windowFocusChanged(true);
                }
            }
        }
    }

    private void open(Intent intent, int requestCode, Activity caller) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // On a device, startActivity throws ActivityNotFoundException when no activity resolves
        // the intent. Here the request only prints a line, and the calling activity carries on as
        // if it had started.
        if (info == null) {
            System.out.println("(no activity here for " + intent + ")");
            return;
        }
        if (!stack.isEmpty()) {
            // A covered activity is only paused here. Android would also stop it once the new
            // activity is shown, so onStop never runs for activities left under the top one.
            stack.get(stack.size() - 1).controller.windowFocusChanged(false).pause();
        }
        Screen screen = new Screen();
        screen.requestCode = requestCode;
        screen.caller = caller;
        screen.controller = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent);
        stack.add(screen);
        screen.controller.setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        screen.controller.windowFocusChanged(true);
    }

    private Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /** Sends the key down and up through the window, as the remote's input would arrive. */
    private void press(String key) {
        if (key.equals("WAIT")) {
            return;
        }
        String name = key.equals("OK") ? "DPAD_CENTER" : key.matches("UP|DOWN|LEFT|RIGHT") ? "DPAD_" + key : key;
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            top().getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, action, code, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Prints the foreground activity, its focused view and its texts; draws the windows to a PNG. */
    private void show(String label) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== " + label + ": (no activity: the app has closed)");
            return;
        }
        Activity activity = top();
        View focus = activity.getWindow().getDecorView().findFocus();
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + label + ": " + activity.getClass().getSimpleName() + ", focus "
                + (focus == null ? "none" : focus.getClass().getSimpleName()
                        + (focus.getId() > 0xffffff ? " " + activity.getResources().getResourceEntryName(focus.getId()) : ""))
                + "\n   " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Screen screen : stack) {
            View decor = screen.controller.get().getWindow().getDecorView();
            canvas.save();
            canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2f, (bitmap.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/device", String.format("%02d-%s.png", shots++, label));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View view, List<String> texts) {
        if (view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString().replace('\n', ' '));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
