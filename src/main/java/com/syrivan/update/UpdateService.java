/*
 * Checks for an app update and downloads it. The first start command initializes the service once:
 * it loads the stored update info, creates a Volley queue and a DownloadManager, and requests the
 * update info. A successful response is saved, and if the remote version code is higher than the
 * installed one, the upgrade activity opens with the store. Start intents whose action extra is
 * start or retry begin the download, whose events go to the EventBus; stop, an error or
 * destruction ends everything.
 */
package com.syrivan.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syrivan.launcher.activity.UpgradeActivity;
import com.syrivan.launcher.url.ApiUrls;
import com.syrivan.update.callback.UpdateCallback;
import com.syrivan.update.entity.ApkFileHelper;
import com.syrivan.update.entity.UpdateInfo;
import com.syrivan.util.PackageUtils;
import com.syrivan.util.ShellUtil;

import java.io.File;

public class UpdateService extends Service implements UpdateCallback<UpdateInfo> {

    public static final String TAG = UpdateService.class.getSimpleName();
    private boolean running;

    private RequestQueue requestQueue;
    private DownloadManager downloadManager;
    private UpdateInfoStore store;
    private UpdateRequest<UpdateInfo> updateRequest;


    /**
     * Clears running so a later start command initializes again, then stops the queue, the info
     * request and all downloads before stopping the service.
     */
    private void stopUpdate() {
        this.running = false;
        this.requestQueue.stop();
        if (this.updateRequest != null) {
            this.updateRequest.cancel();
        }
        this.downloadManager.cancelAll();
        stopSelf();
    }

    public void initialize() {
        // The guard keeps repeated start commands from rebuilding the queue or re-checking.
        if (!running) {
            running = true;
            this.store = new UpdateInfoStore(this);
            requestQueue = Volley.newRequestQueue(this, 1);
            downloadManager = new DownloadManager(this);
            checkUpdate();
        }
    }


    @Override
    public void onError(VolleyError error) {
        stopUpdate();
    }

    public void launchUpgrade (UpdateInfoStore store) {
        Intent intent = new Intent(this, UpgradeActivity.class);
        // The store goes in as a serializable extra; FLAG_ACTIVITY_NEW_TASK is needed to start an
        // activity from a service.
        intent.putExtra("um", store);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onSuccess(UpdateInfo response, String json) {
        this.store.setInfo(response);
        // The JSON is persisted, so the next UpdateInfoStore built reads this response.
        this.store.saveJson(this, json);
        Log.d(TAG, "json = " + json);
        if (response != null) {
            checkLocalPackage();
        }
    }

    public void requestUpdateInfo () {
        String url = ApiUrls.upgradeUrl();
        // A limit one below Integer.MAX_VALUE makes failures retry almost without end, yet the
        // counter can still exceed it without overflowing, so onError is eventually reached.
        this.updateRequest = new UpdateRequest<UpdateInfo>(requestQueue, UpdateInfo.class, Integer.MAX_VALUE - 1, this);
        updateRequest.setUrl(url);
        updateRequest.execute();
    }

    public void checkUpdate() {
        requestUpdateInfo();
    }

    public void checkLocalPackage() {
        //this should be ready with SDCard
        if (!ShellUtil.isSdCardAvailable()) {
            Log.d(TAG, "SDCard not existed");
        }
        String path = ApkFileHelper.getApkDirectory(this);
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        // Compares the remote code with the installed package's versionCode, passed as text.
        boolean isLarger = store.isRemoteNewer(String.valueOf(PackageUtils.getPackageInfo(this).versionCode));
        if (!isLarger) {
            Log.d(TAG, "isLarger = " + isLarger);
        } else {
            boolean isIntegral = store.isCurrentVersion(this);
            if (!isIntegral) {
                // the apk on disk does not match the remote version, so delete it
                store.deleteApk(this);
            }
            Log.d(TAG, "isIntegral = " + isIntegral);
            // The upgrade screen opens whether or not the apk on disk matched.
            launchUpgrade(store);
        }
    }

    public void startDownload () {
        String downloadUrl = store.getInfo().getDownloadUrl();
        // autoResume continues a partial file and autoRename is off; the file is written to the
        // path from ApkFileHelper.
        downloadManager.enqueueDownload(downloadUrl, "syrivan", ApkFileHelper.getApkFilePath(this), true, false, downloadListener);
    }

    /**
     * Posts download progress, failure and success to the EventBus for other components.
     */
    private RequestCallBack<File> downloadListener = new DownloadEventForwarder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopUpdate();
    }

    /**
     * Reached through super.onStartCommand after initialize; a null intent, as on a restart by the
     * system, does nothing here.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent != null) {
            String action = intent.getStringExtra("action");
            if ("action.start".equals(action) || "action.retry".equals(action)) {
                startDownload();
            } else if ("action.stop".equals(action)) {
                stopUpdate();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initialize();
        // The default implementation calls onStart, which dispatches the action.
        return super.onStartCommand(intent, flags, startId);
    }
}
