/*
 * Drives the network refresh as a fixed chain: boutiques, then subjects, then image downloads,
 * with each step's callback starting the next. Results collect in the package-visible store, and
 * the StorageApi given at construction receives the JSON and image files. The listener is told
 * when data is ready, for each downloaded image and when downloading completes.
 */
package com.syrivan.content.loader;

import android.util.Log;

import com.android.volley.RequestQueue;
import com.syrivan.request.callback.Task;
import com.syrivan.request.task.BaseTask;
import com.syrivan.request.task.BoutiqueSetTask;
import com.syrivan.request.task.StringBatchTask;
import com.syrivan.request.task.SubjectListTask;
import com.syrivan.storage.api.StorageApi;
import com.syrivan.content.store.ContentStore;
import com.syrivan.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 管理应用所有内容，包括Boutique，Subject及图片等
 * <ul>
 * <li>加载Boutique和Subject，下载图片</li>
 * </ul>
 * 
 */
public class ContentManager {

    static final String TAG = BaseTask.TAG;

    /**
     * Makes start a one-time call for each instance; later calls do nothing.
     */
    private boolean started; 
    
    /**
     * Holds whichever task is currently running; each step of the chain replaces it.
     */
    private Task loader;

    private RequestQueue queue;

    private StorageApi storage;

    ContentStore store;

    ContentListener listener;

    /**
     * 过滤掉已经下载过的图片
     */
    public static List<String> filterUndownloaded(
            List<String> urls, StorageApi storage) {
        // Keeps a URL when either the file is missing or the path check fails. For example, with
        // two URLs where only the second has a stored file, the result holds just the first.
        final List<String> ret = new ArrayList<String>();
        for (String url : urls) {
            final String path = storage.getImagePath(url);
            if (!storage.hasFile(url) || !TextUtil.isNotEmpty(path)) {
                ret.add(url);
            }
        }
        return ret;
    }

    public ContentManager(RequestQueue queue, StorageApi storage) {
        this.queue = queue;
        this.storage = storage;
        store = new ContentStore();
    }

    private void loadBoutiques() {
        loader = new BoutiqueSetTask(queue, 5, 1);
        loader.setListener(new BoutiqueCallback(this, storage));
        loader.execute();
    }

    final void loadSubjects() {
        loader = new SubjectListTask(queue, 5, 1);
        loader.setListener(new SubjectCallback(this, storage));
        loader.execute();
    }

    /**
     * onDataReady fires before any download begins, even when every image is already stored.
     */
    final void downloadImages() {
        if (listener != null) {
            listener.onDataReady();
        }
        final List<String> downloadList = filterUndownloaded(
                store.getUrls(), storage);

        // When nothing needs downloading, the method returns without building a task, so
        // onPosterReady is not called.
        if (downloadList.isEmpty()) {
            Log.d(TAG, "NOT DOWNLOADED");
            return;
        }
        // ImageSaver writes each downloaded byte array into storage as it arrives;
        // DownloadCallback reports progress and completion.
        loader = new StringBatchTask(queue,
                new ImageSaver(this, storage), downloadList);
        loader.setListener(new DownloadCallback(this));
        loader.execute();
    }

    public void start() {
        if (!started) {
            started = true;
            loadBoutiques();
        }
    }
    
    public void setListener(ContentListener listener) {
        this.listener = listener;
    }

    public final ContentStore getStore() {
        return store;
    }
}
