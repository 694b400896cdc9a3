/*
 * Catches any exception that no thread handles itself, once install has registered the singleton
 * as the default handler and stored the context it uses. On a crash, uncaughtException logs the
 * stack trace and sends an analytics event with app version and device details. It then runs an
 * empty hook, pauses 25 ms, starts RebootActivity in a new task and exits through ActivityStack.
 * install must run before any crash, since every step after logging needs the stored context.
 */
package com.syrivan.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.syrivan.launcher.activity.RebootActivity;
import com.syrivan.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    public static final String TAG = CrashHandler.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance always returns this same handler.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    private Context             appContext;

    private CrashHandler()
    {
    }

    public static CrashHandler getInstance()
    {
        return INSTANCE;
    }

    @Override public void uncaughtException(Thread thread, Throwable ex)
    {
        logError(ex);
        reportError(appContext, ex);
        onCrashHook(appContext);
        // The short pause comes before the restart; an interruption only ends it early.
        sleepMillis(25);
        restartApp(appContext);
        ActivityStack.getInstance().exitApp(appContext);
    }

    private void reportError(Context appContext, Throwable ex)
    {
        PackageInfo info = null;
        try
        {
            // GET_ACTIVITIES is requested, but only versionCode and versionName are read from the
            // result.
            info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        // Packs version, device model, SDK level, product and the exception text into one string,
        // sent as the single "error" entry of an analytics event also named "error".
        String errorMsg = String.format(Locale.CHINA,
                                        "versionCode=%d, versionName=%s, MODEL=%s, SDK_INT=%d, PRODUCT=%s, error=%s",
                                        info.versionCode,
                                        info.versionName,
                                        Build.MODEL,
                                        Build.VERSION.SDK_INT,
                                        Build.PRODUCT,
                                        ex);
        Map<String, String> map = new HashMap<>();
        map.put("error", errorMsg);
        MobclickAgent.onEvent(appContext, "error", map);
    }

    public static void restartApp(Context context)
    {
        Intent intent = new Intent(context, RebootActivity.class);
        // Android requires this flag when an activity is started from a non-Activity context such
        // as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void sleepMillis(int millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException ignore)
        {
        }
    }

    public void install(Context context)
    {
        this.appContext = context;
        // Replaces the process-wide default handler, which covers every thread that has no handler
        // of its own.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void logError(Throwable ex)
    {
        Log.d(TAG, "----------------------------------------------");
        // The stack trace goes to standard error rather than through Log, between the two debug
        // separator lines.
        ex.printStackTrace();
        Log.d(TAG, "----------------------------------------------");
    }

    protected void onCrashHook(Context context)
    {

    }
}
