/*
 * Crash screen offering to reboot or quit; both buttons share one RebootClickListener, and
 * restartApp relaunches SplashActivity as a new task.
 */
package com.syrivan.launcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrivan.launcher.R;

public class RebootActivity extends BaseActivity {

    private View.OnClickListener clickListener = new RebootClickListener(this);


    private Button okButton, noButton;

    private void initViews() {
        TextView info = (TextView) findViewById(R.id.done_info);
        info.setText(R.string.app_crash);

        okButton = (Button) findViewById(R.id.ok);
        // OK takes initial focus, so confirming with the D-pad defaults to reboot.
        okButton.requestFocus();
        okButton.setOnClickListener(clickListener);
        okButton.setText(R.string.app_reboot);

        noButton = (Button) findViewById(R.id.no);
        noButton.setOnClickListener(clickListener);
        noButton.setText(R.string.app_quit);

        setMenuKeyEnabled(false);
    }

    public static void restartApp(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // The caller may be a non-activity context, and starting an activity from one requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reboot);

        initViews();
    }

}
