/*
 * Chooses which of the two file storages is current and which is backup, based on the location
 * saved in StoragePrefs. It also records the swap for the next run. The choice is made once, in
 * the constructor.
 */
package com.syrivan.content.loader;

import android.content.Context;
import android.text.TextUtils;

import com.syrivan.storage.file.PrimaryStorage;
import com.syrivan.storage.file.SwitchStorage;
import com.syrivan.storage.api.StorageApi;

import java.lang.ref.WeakReference;

public class StorageManager {

    /**
     * A weak reference, so this manager does not keep the Context alive.
     */
    private WeakReference<Context> contextRef;

    private StorageApi currentStorage;

    private StorageApi backupStorage;

    public StorageManager(Context context) {
        contextRef = new WeakReference<>(context);
        selectStorage(context);
    }

    private void selectStorage(Context context) {
        final String location = StoragePrefs.getStorageLocation(context);
        // A missing, empty or "primary" value selects PrimaryStorage as current. Any other value,
        // such as "switch", selects SwitchStorage.
        if (TextUtils.isEmpty(location) || location.equals("primary")) {
            currentStorage = new PrimaryStorage(context);
            backupStorage = new SwitchStorage(context);
        } else {
            currentStorage = new SwitchStorage(context);
            backupStorage = new PrimaryStorage(context);
        }
    }

    public StorageApi getCurrentStorage() {
        return currentStorage;
    }

    public StorageApi getBackupStorage() {
        return backupStorage;
    }

    /**
     * Only the saved preference changes; currentStorage and backupStorage stay as they are until a
     * new StorageManager is built.
     */
    public void toggleStorage() {
        final Context context = contextRef.get();
        // If the Context has already been collected, nothing is saved and the choice stays as it
        // was.
        if (context != null) {
            if (currentStorage instanceof PrimaryStorage) {
                StoragePrefs.saveStorageLocation(context, "switch");
            } else {
                StoragePrefs.saveStorageLocation(context, "primary");
            }
        }
    }
}
