/*
 * Shows the back-confirmation layout with OK and cancel buttons that share one click listener
 * built from this activity. OK takes focus first, and the inherited menu-key shortcut is switched
 * off while this screen is open.
 */
package com.syrivan.launcher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.syrivan.launcher.R;

public class BackActivity extends BaseActivity {
    private Button okButton;
    private Button cancelButton;

    private View.OnClickListener clickListener = new BackDialogClickListener(this);

    private void initViews() {
        okButton = (Button)findViewById(R.id.ok);
        cancelButton = (Button)findViewById(R.id.no);

        okButton.requestFocus();

        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        // Without this, BaseActivity would answer the menu key by opening ChoiceActivity on top of
        // this prompt.
        setMenuKeyEnabled(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_back_tips);

        initViews();
    }
}
