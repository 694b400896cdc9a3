/*
 * Handles the subject-list response, the second step of the refresh chain. It saves the raw JSON
 * under SUBJECT, adds the subjects and their image URLs to the manager's store, and then starts
 * the image downloads. An error only logs, so the chain stops and no images are downloaded.
 */
package com.syrivan.content.loader;

import android.util.Log;

import com.android.volley.VolleyError;
import com.syrivan.request.callback.SubjectListListener;
import com.syrivan.storage.api.StorageApi;
import com.syrivan.content.store.ContentStore;
import com.syrivan.launcher.model.Subject;

import java.util.List;

class SubjectCallback implements SubjectListListener {

    final ContentManager manager;
    final StorageApi storage;

    SubjectCallback(ContentManager manager, StorageApi storage) {
        this.manager = manager;
        this.storage = storage;
    }

    @Override
    public void onError(VolleyError error) {
        Log.d(
                ContentManager.TAG,
                "error = " + error.getClass().getSimpleName());
    }

    @Override
    public void onSuccess(String response, List<Subject> result) {
        // 保存文件
        storage.saveText(ContentType.SUBJECT.name(), response);

        // 遍历图片路径
        final ContentStore store = manager.store;
        // Added after the boutiques that the previous step stored, so the URL list holds boutique
        // images first.
        store.addSubjects(result);
        ContentStore.appendUrls(store.getUrls(), result);

        // Triggers onDataReady and the download of images that are not stored yet.
        manager.downloadImages();
    }
}
