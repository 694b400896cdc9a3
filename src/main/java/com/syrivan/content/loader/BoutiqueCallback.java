/*
 * Handles the boutique-set response in the content refresh chain. It saves the raw JSON, records
 * the boutiques and their image URLs in the manager's store, and then starts the subject request.
 * An error only logs, so the chain stops there and subjects are never requested.
 */
package com.syrivan.content.loader;

import android.util.Log;

import com.android.volley.VolleyError;
import com.syrivan.request.callback.BoutiqueSetListener;
import com.syrivan.storage.api.StorageApi;
import com.syrivan.content.store.ContentStore;
import com.syrivan.launcher.model.Boutique;
import com.syrivan.launcher.model.BoutiqueSetRet.BoutiqueSet;

import java.util.List;

class BoutiqueCallback implements
        BoutiqueSetListener {

    final ContentManager manager;
    final StorageApi storage;

    BoutiqueCallback(ContentManager manager, StorageApi storage) {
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
    public void onSuccess(String response, BoutiqueSet result) {
        // 保存文件
        storage.saveText(ContentType.BOUTIQUE.name(), response);

        // 遍历出图片路径
        final List<Boutique> boutiques = result.getBoutiques();
        // The raw response was saved under the BOUTIQUE name, which is the name loadFromStorage
        // reads back on a later start.
        final ContentStore contentStore = manager.store;
        contentStore.addBoutiques(boutiques);
        // appendUrls skips URLs already in the list, so each image is downloaded only once.
        ContentStore.appendUrls(contentStore.getUrls(), boutiques);

        // Subjects are loaded only after boutiques succeed; this is what orders the refresh chain.
        manager.loadSubjects();
    }

}
