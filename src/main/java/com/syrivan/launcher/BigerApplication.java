package com.syrivan.launcher;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.app.Application;
import com.b.a.a.a.b.c;
import com.b.a.b.a.h;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.syrivan.content.loader.ContentRepository;
import com.syrivan.splash.SplashManager;
import com.syrivan.util.ChannelUtils;
import com.syrivan.util.DefaultStore;
import com.syrivan.util.FontManager;
import com.syrivan.util.IntPreferences;
import com.syrivan.util.PlayerLibManager;
import com.umeng.analytics.AnalyticsConfig;

/**
 * Application entry point; onCreate wires up the singleton services in a fixed order before any
 * activity runs.
 */
public class BigerApplication extends Application
{
    private String credentialA = "YOUR_API_KEY";
    private String credentialB = "YOUR_SECRET_KEY";

    @Override public void onCreate()
    {
        super.onCreate();

        // The image loader is configured first so that the global loader instance is ready before
        // any service or screen asks it for images.
        initImageLoader(this);
        initPreferences(this);
        initAppServices(this);
        initMonitor(this);
        // The crash handler is installed before the channel, splash and player setup, so failures
        // in those later steps already go through it.
        initCrashHandler(this);
        initChannel(this);
        initLauncherService(this);
        initTracker(this);
        initAds(this);
    }

    private static void initPreferences(Context application)
    {
        FontManager.getInstance().init(application);
    }

    private static void initAds(Context application)
    {
        IntPreferences.getInstance().setContext(application);
    }

    private static void initTracker(Context context)
    {
        PlayerLibManager.getInstance().init(context);
    }

    private static void initImageLoader(Context context)
    {
        // Builder values as written: 31457280 bytes is 30 MB passed to the a_2 cache, 50 * 1024 *
        // 1024 is 52428800 bytes, and tasks run in LIFO order.
        g_2 config = new com.b.a.b.h(context).a(4)
                                   .a()
                                   .a(new c())
                                   .a(new com.b.a.a.b.a.a_2(31457280))
                                   .b(50 * 1024 * 1024)
                                   .a(h.LIFO)
                                   .b()
                                   .c();
        f_2.a().a(config);
    }

    private static void initAppServices(Context context)
    {
        DefaultStore.getInstance().init(context);
    }

    private static void initMonitor(Context application)
    {
        ContentRepository.getInstance().initialize(application);
    }

    private static void initCrashHandler(Context application)
    {
        CrashHandler.getInstance().install(application);
    }

    private static void initChannel(Context application)
    {
        String channel = ChannelUtils.getChannel(application);
        // An empty or null channel is skipped, leaving the analytics channel at whatever it was
        // before.
        if (!TextUtils.isEmpty(channel))
        {
            AnalyticsConfig.setChannel(channel);
        }
    }

    private static void initLauncherService(Context context)
    {
        SplashManager.getInstance().init(context);
    }
}
