/*
 * Base for the launcher's screens. It adds each instance to the ActivityStack singleton in
 * onCreate and removes it in onDestroy. It reports resume and pause to MobclickAgent, and it turns
 * the menu key into a shortcut to ChoiceActivity unless a subclass disables that. Subclasses must
 * call through to these super methods, or the stack and the analytics lose their pairing.
 */
package com.syrivan.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.syrivan.util.ActivityStack;

public class BaseActivity extends Activity {
    /**
     * This always holds "BaseActivity", even in subclasses, because it names this class rather
     * than getClass().
     */
    public final String className = BaseActivity.class.getSimpleName();
    private boolean menuKeyEnabled = true;

    public void setMenuKeyEnabled(boolean enabled){
        menuKeyEnabled = enabled;
    }

    protected void reportResume() {
        MobclickAgent.onResume(this);
    }
    protected void reportPause() {
        MobclickAgent.onPause(this);
    }

    public void openChoiceActivity() {
        Intent intent = new Intent(getApplicationContext(),
                ChoiceActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the menu key opens ChoiceActivity, the method returns true, which marks the event
        // as handled.
        boolean ret = true;

        // With the shortcut disabled, every key, menu included, goes to Activity's default
        // handling.
        if (menuKeyEnabled) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    openChoiceActivity();
                    break;

                default:
                    ret = super.onKeyDown(keyCode, event);
                    break;
            }
        }else{
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        reportResume();
    }
}
