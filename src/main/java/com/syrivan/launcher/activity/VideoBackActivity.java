/*
 * Shows a tip screen about going back to the video, with ok and no buttons. Both buttons share one
 * VideoBackClickListener that holds this activity; ok starts focused and the menu key is disabled.
 */
package com.syrivan.launcher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrivan.launcher.R;

public class VideoBackActivity extends BaseActivity {
    private Button okButton;
    private Button noButton;
    /**
     * Created at construction with a reference to this activity; the one instance serves both
     * buttons.
     */
    private View.OnClickListener clickListener = new VideoBackClickListener(this);

    private void initViews() {
        okButton = (Button) findViewById(R.id.ok);
        noButton = (Button) findViewById(R.id.no);
        final TextView infoView = (TextView) findViewById(R.id.done_info);
        infoView.setText(getResources().getString(R.string.back_video_info));

        okButton.requestFocus();
        okButton.setOnClickListener(clickListener);
        noButton.setOnClickListener(clickListener);
        setMenuKeyEnabled(false);
    }


    @Override
    public void onBackPressed() {
        // Only delegates, so Back keeps the default behaviour.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_back_tips);
        initViews();
    }
}
