/*
 * Shows the app's version name in the shared typeface when the screen opens.
 */
package com.syrivan.launcher.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.util.FontManager;

public class ContactActivity extends BaseActivity {
    private TextView versionView;

    private void initViews() {
        versionView = (TextView)findViewById(R.id.version);
        versionView.setTypeface(FontManager.getInstance().getTypeface());
    }

    private void showVersion() {
       final String version = readVersionName();
       versionView.setText(version);
    }

    private String readVersionName() {
        PackageManager packageManager  = getPackageManager();
        PackageInfo packInfo;
        // Stays null if the package lookup throws, which leaves the version text empty.
        String version = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
            version = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contact);

        initViews();
        showVersion();
    }
}
