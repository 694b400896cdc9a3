/*
 * Sets up app-wide singletons when the process starts: onCreate calls each private init helper
 * once, in a fixed order, passing the application itself as the Context. Each helper hands that
 * context to one shared service: image loading, fonts, screen density, content repository, crash
 * handling, analytics channel, splash, player library and an int preferences store. The image
 * loader is configured first, so later components that display images find it ready. The crash
 * handler is installed only after four earlier steps, so a failure before it reaches the previous
 * default handler.
 */
package com.syrivan.launcher;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.app.Application;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.syrivan.content.loader.ContentRepository;
import com.syrivan.splash.SplashManager;
import com.syrivan.util.ChannelUtil;
import com.syrivan.util.DefaultStore;
import com.syrivan.util.FontManager;
import com.syrivan.util.IntPreferences;
import com.syrivan.util.PlayerLibManager;
import com.umeng.analytics.AnalyticsConfig;

public class BigerApplication extends Application
{
    private String credentialA = "YOUR_API_KEY";
    private String credentialB = "YOUR_SECRET_KEY";

    @Override public void onCreate()
    {
        // The base class's own startup work completes first, before any helper touches shared
        // services.
        super.onCreate();

        initImageLoader(this);
        initFonts(this);
        initDensity(this);
        initContentRepository(this);
        initCrashHandler(this);
        initChannel(this);
        initSplash(this);
        initPlayerLib(this);
        initIntPreferences(this);
    }

    private static void initFonts(Context application)
    {
        FontManager.getInstance().loadFonts(application);
    }

    private static void initIntPreferences(Context application)
    {
        IntPreferences.getInstance().setContext(application);
    }

    private static void initPlayerLib(Context context)
    {
        PlayerLibManager.getInstance().init(context);
    }

    /**
     * Configures the loader once: only one cached size per image URI is kept in memory, disk files
     * are named by the MD5 of the URI, the memory cache evicts oldest entries first, and the
     * newest requests are served first.
     */
    private static void initImageLoader(Context context)
    {
        // Builder values as written: 31457280 bytes is 30 MB passed to the memory cache, 50 * 1024 *
        // 1024 is 52428800 bytes, and tasks run in LIFO order.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(4)
                                   .denyCacheImageMultipleSizesInMemory()
                                   .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                                   .memoryCache(new FIFOLimitedMemoryCache(31457280))
                                   .diskCacheSize(50 * 1024 * 1024)
                                   .tasksProcessingOrder(QueueProcessingType.LIFO)
                                   .writeDebugLogs()
                                   .build();
        // ImageLoader is a process-wide singleton, and init must run before any displayImage call,
        // such as the one in the poster adapter.
        ImageLoader.getInstance().init(config);
    }

    private static void initDensity(Context context)
    {
        DefaultStore.getInstance().initDensity(context);
    }

    private static void initContentRepository(Context application)
    {
        ContentRepository.getInstance().initialize(application);
    }

    private static void initCrashHandler(Context application)
    {
        CrashHandler.getInstance().install(application);
    }

    private static void initChannel(Context application)
    {
        String channel = ChannelUtil.getChannel(application);
        // The channel is set only when the lookup yields a non-empty string; null or an empty
        // result leaves AnalyticsConfig untouched.
        if (!TextUtils.isEmpty(channel))
        {
            AnalyticsConfig.setChannel(channel);
        }
    }

    private static void initSplash(Context context)
    {
        SplashManager.getInstance().init(context);
    }
}
