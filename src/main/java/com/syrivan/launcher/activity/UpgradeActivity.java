/*
 * Runs the app-upgrade screen: it reads an UpdateInfoStore from the launching intent, shows the
 * new version and its notes, and drives UpdateService by sending "start", "retry" and "stop"
 * actions through startService. Download results come back through EventBus: progress events fill
 * the bar, a File event opens the installer, and a String event switches to the retry panel. A
 * forced upgrade relabels both buttons as exit, blocks Back, and closes the whole app instead of
 * only this screen.
 */
package com.syrivan.launcher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.update.UpdateInfoStore;
import com.syrivan.update.UpdateService;
import com.syrivan.update.entity.ApkFileHelper;
import com.syrivan.update.entity.DownloadProgress;
import com.syrivan.update.entity.UpdateInfo;
import com.syrivan.util.ActivityStack;
import com.syrivan.util.ShellUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UpgradeActivity extends BaseActivity implements View.OnClickListener {
    private TextView verTipsView;
    private ListView introduceList;

    private View updatePanel;
    private View retryPanel;

    private View buttonPanel;
    private Button rightButton;
    private Button abandonButton;

    private View progressPanel;
    private TextView percentView;
    private ProgressBar progressBar;

    /**
     * Stays null until initData accepts the intent's store; onClick, onBackPressed and
     * isForceUpgrade all read it without a null check.
     */
    private UpdateInfoStore updateInfoStore;

    private void initViews() {
        verTipsView = (TextView) findViewById(R.id.verTips);
        introduceList = (ListView) findViewById(R.id.introduce);

        View leftButton = findViewById(R.id.left);
        leftButton.setOnClickListener(this);
        // The left button holds focus when the screen opens.
        leftButton.requestFocus();

        rightButton = (Button) findViewById(R.id.right);
        rightButton.setOnClickListener(this);
        buttonPanel = findViewById(R.id.btnPanel);

        progressPanel = findViewById(R.id.pgbPanel);
        percentView = (TextView) findViewById(R.id.percent);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        updatePanel = findViewById(R.id.updatePanel);
        retryPanel = findViewById(R.id.retryPanel);
        // Hidden at start; onEvent(String) shows it and a retry click hides it again.
        retryPanel.setVisibility(View.INVISIBLE);

        findViewById(R.id.retry).setOnClickListener(this);
        abandonButton = (Button) findViewById(R.id.abandon);
        abandonButton.setOnClickListener(this);

        setMenuKeyEnabled(false);
    }

    private void initData() {
        // A missing "um" extra, or a store without info, falls through to finish().
        UpdateInfoStore store = (UpdateInfoStore) getIntent().getSerializableExtra("um");
        if (store != null && store.getInfo() != null) {
            updateInfoStore = store;
            UpdateInfo info = store.getInfo();
            verTipsView.setText(getString(R.string.new_version, info.getVersionName()));
            // Starting with current 0 against a total of Integer.MAX_VALUE rounds to 0, so the
            // label reads "0%" and the bar starts empty.
            updateProgress(0, Integer.MAX_VALUE);
            // With a forced upgrade, both buttons read as exit, matching onClick, which then exits
            // the app.
            if (info.isForceUpgrade()) {
                rightButton.setText(R.string.exit_app);
                abandonButton.setText(R.string.exit_app);
            }

            UpgradeAdapter upgradeAdapter = new UpgradeAdapter(UpgradeActivity.this, this);
            upgradeAdapter.setItems(info.getIntroduces());
            introduceList.setAdapter(upgradeAdapter);
            introduceList.setFocusable(false);

            // Registration happens only on this valid path, so events reach the activity only once
            // a store has been accepted.
            EventBus.getDefault().register(this);
        } else {
            finish();
        }
    }

    public void showProgressPanel() {
        progressPanel.setVisibility(View.VISIBLE);
        buttonPanel.setVisibility(View.INVISIBLE);
    }

    public void updateProgress(long current, long total) {
        // A zero or negative total leaves the display as it was; for example, 512 of 2048 gives
        // 0.25 * 100 = 25, shown as "25%".
        if (total > 0) {
            int percent = Math.round(((float) current / total) * 100);
            percentView.setText(String.format("%d%%", percent));
            progressBar.setProgress(percent);
        }
    }

    public void sendServiceAction(String action) {
        // Every action, including stop, goes through startService with an "action" extra, so a
        // running service receives each one as a new start command.
        Intent service = new Intent(this, UpdateService.class);
        service.putExtra("action", action);
        startService(service);
    }

    public void stopUpdateService() {
        // Unregistering before the stop request means no later progress or result events reach
        // this activity.
        EventBus.getDefault().unregister(this);
        sendServiceAction("action.stop");
    }

    public void installApk() {
        // File modes are adjusted before the installer is asked to read the APK.
        grantApkPermissions();
        File file = new File(ApkFileHelper.getApkFilePath(this));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
        startActivity(intent);

        // Once the installer is launched, a forced upgrade exits the whole app through
        // ActivityStack; otherwise only this screen closes.
        if (isForceUpgrade()) {
            ActivityStack.getInstance().exitApp(UpgradeActivity.this);
        } else {
            UpgradeActivity.this.finish();
        }
    }

    /**
     * Relies on updateInfoStore being set; initData only sets it when the intent held valid info.
     */
    public boolean isForceUpgrade() {
        return updateInfoStore.getInfo().isForceUpgrade();
    }

    public void grantApkPermissions() {
        // The chmod calls run only when isRooted() returns false: 705 gives others read and
        // execute on the directory, and 604 gives others read on the file.
        if (!ShellUtil.isRooted()) {
            ShellUtil.execCommand(new String[]{"chmod", "705", ApkFileHelper.getApkDirectory(this)});
            ShellUtil.execCommand(new String[]{"chmod", "604", ApkFileHelper.getApkFilePath(this)});
        }
    }

    @Override
    public void onBackPressed() {
        // During a forced upgrade Back is ignored, which leaves only the exit buttons.
        if (!isForceUpgrade()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left) {
            // When isCurrentVersion reports true, the APK is installed directly; otherwise the
            // service starts the download and the progress panel replaces the buttons.
            if (updateInfoStore.isCurrentVersion(getApplicationContext())) {
                installApk();
            } else {
                sendServiceAction("action.start");
                showProgressPanel();
            }
        } else if (id == R.id.right || id == R.id.abandon) {
            if (updateInfoStore.getInfo().isForceUpgrade()) {
                ActivityStack.getInstance().exitApp(getApplicationContext());
            } else {
                finish();
            }
        } else if (id == R.id.retry) {
            // Retry restores the update panel, hides the retry panel and asks the service to
            // retry.
            updatePanel.setVisibility(View.VISIBLE);
            retryPanel.setVisibility(View.INVISIBLE);

            sendServiceAction("action.retry");
        } else {
            // Any other clicked id simply closes the screen.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.layout_upgrade);

        // initViews must run before initData, because initData writes into those views and may
        // finish the activity.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen also stops the service and drops the EventBus registration.
        stopUpdateService();
    }

    /**
     * EventBus delivers each posted object to the onEvent method whose parameter type matches;
     * DownloadProgress events drive the bar.
     */
    public void onEvent(DownloadProgress downloadProgress) {
        updateProgress(downloadProgress.downloaded, downloadProgress.total);
    }

    /**
     * The posted file itself is ignored; installApk rebuilds the path from ApkFileHelper.
     */
    public void onEvent(File apkFile) {
        installApk();
    }

    /**
     * Any String posted on the bus switches to the retry panel; its text is not used.
     */
    public void onEvent(String result) {
        updatePanel.setVisibility(View.INVISIBLE);
        retryPanel.setVisibility(View.VISIBLE);
    }
}
