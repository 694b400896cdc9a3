/*
 * Holds the server's update info. It is loaded at construction from JSON kept in private shared
 * preferences and parsed with Gson. The store answers whether the remote version code matches the
 * package info from ApkFileHelper and whether it is newer than a given code, and it deletes the
 * apk file. UpdateService passes it as an Intent extra.
 */
package com.syrivan.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.syrivan.launcher.model.Model;
import com.syrivan.update.entity.ApkFileHelper;
import com.syrivan.update.entity.UpdateInfo;
import com.google.gson.Gson;

import java.io.File;
import java.util.Locale;

public class UpdateInfoStore extends Model {

    private static final long serialVersionUID = -5721698721465863261L;
    /**
     * 服务器返回的升级对象
     */
    private UpdateInfo info;

    public UpdateInfoStore (Context context) {
        // With nothing saved, readJson returns null and Gson yields null, so info stays null until
        // setInfo.
        info = parseInfo(readJson(context));
    }

    private UpdateInfo parseInfo (String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, UpdateInfo.class);
    }


    public UpdateInfo getInfo() {
        return info;
    }

    public void saveJson(Context context, String json) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("uij", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("json", json);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public void setInfo(UpdateInfo info) {
        this.info = info;
    }


    /**
     * Compares as text, ignoring case; it returns false when the info, the package info or the
     * remote code is missing.
     */
    public boolean isCurrentVersion(Context packageContext) {
        if (info == null) {
            return false;
        }

        PackageInfo packageInfo = ApkFileHelper.getApkPackageInfo(packageContext);
        if (packageInfo == null) {
            return false;
        }

        String cVersion = String.valueOf(packageInfo.versionCode);
        if (TextUtils.isEmpty(cVersion)) {
            return false;
        }
        return cVersion.equalsIgnoreCase(info.getVersionCode());
    }

    public boolean isRemoteNewer(String cVersion) {
        if (info == null || TextUtils.isEmpty(info.getVersionCode())) {
            return false;
        }
        String sVersion = info.getVersionCode();
        String log = String.format(Locale.CHINA, "sVersion = %s, cVersion = %s", sVersion, cVersion);
        Log.d(UpdateService.TAG, log);
        // version codes are numbers; compare them as such when possible
        try {
            // For example, remote "10" against local "9" is true numerically, whereas comparing
            // the strings would give false because '1' sorts before '9'.
            return Long.parseLong(sVersion) > Long.parseLong(cVersion);
        } catch (NumberFormatException e) {
            // If either code is not a whole number, it falls back to a case-insensitive string
            // order; for example, "1.2" counts as newer than "1.10".
            return sVersion.compareToIgnoreCase(cVersion) > 0;
        }
    }


    public boolean deleteApk(Context context) {
        String path = ApkFileHelper.getApkFilePath(context);
        File file = new File(path);
        // Returns false if the file is absent or deletion fails; delete runs only when the file
        // exists.
        return file.exists() && file.delete();
    }

    public String readJson(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("uij", Context.MODE_PRIVATE);
        // Returns null when no JSON has been saved yet.
        return sharedPreferences.getString("json", null);
    }
}
