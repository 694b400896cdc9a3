/*
 * Process-wide content source that the UI reads. It keeps its own ContentStore and an in-memory
 * bitmap cache. startPrefetch runs PrefetchTask to load the last saved JSON and images from the
 * current storage, delete image files no longer referenced, and then start ContentManager. The
 * manager downloads fresh content into the backup storage. When it reports data ready, the
 * repository switches the saved storage choice, evicts cached bitmaps no longer listed, copies the
 * manager's store over its own and posts DataPreparedEvent. initialize must run before any other
 * method, because every field it uses is created there.
 */
package com.syrivan.content.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.syrivan.image.cache.ImageMemoryCache;
import com.syrivan.image.api.ImageCache;
import com.syrivan.request.task.BaseTask;
import com.syrivan.storage.api.StorageApi;
import com.syrivan.content.store.ContentSource;
import com.syrivan.content.store.ContentStore;
import com.syrivan.content.store.DataPreparedEvent;
import com.syrivan.content.store.PosterPreparedEvent;
import com.syrivan.launcher.model.Boutique;
import com.syrivan.launcher.model.BoutiqueSetRet;
import com.syrivan.launcher.model.BoutiqueSetRet.BoutiqueSet;
import com.syrivan.launcher.model.Subject;
import com.syrivan.launcher.model.SubjectListRet;
import com.syrivan.launcher.model.Tache;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContentRepository implements ContentSource, ContentListener {

    public static final String TAG = BaseTask.TAG;

    /**
     * Created in initialize; the manager's listener is this repository.
     */
    ContentManager manager;

    /**
     * Bitmaps keyed by image URL. It is filled by preloadImages and BitmapLoadTask, trimmed by
     * evictUnused and read by getBitmap.
     */
    ImageCache imageCache;

    /** 正在预获取数据 */
    private boolean fetching;

    /** 预获取数据任务已标记停止 */
    private boolean cancelled;

    private RequestQueue queue;

    private StorageManager storageManager;

    /**
     * The repository's own copy of the content, separate from manager.store. refreshStore replaces
     * its contents with the manager's.
     */
    private ContentStore store;

    /**
     * Package-private; getInstance returns the single instance kept in RepositoryHolder.
     */
    ContentRepository() {
    }

    /**
     * Loops work on this snapshot rather than on the live list that getUrls returns.
     */
    private static <T> List<T> copyList(List<T> src) {
        return new ArrayList<T>(src);
    }

    private void initManager(RequestQueue queue, StorageApi storage) {
        manager = new ContentManager(queue, storage);
        manager.setListener(this);
    }

    /**
     * RepositoryHolder.INSTANCE is created when the holder class is first initialised, which the
     * JVM does once.
     */
    public static ContentRepository getInstance() {
        return RepositoryHolder.INSTANCE;
    }

    /**
     * <p>
     * 加载海报图片。<br>
     * <i>注：在方法执行完毕后，该事件不一定执行成功</i>
     */
    private void loadPoster(String url) {
        // The path comes from the current storage, not the storage the manager was given.
        final StorageApi storage = storageManager.getCurrentStorage();
        final String path = storage.getImagePath(url);
        // Returns right away; the bitmap reaches the cache later, in the task's onPostExecute.
        new BitmapLoadTask(this, url).execute(path);
    }

    static Bitmap decodeBitmap(String path) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
        // callers skip null.
        return BitmapFactory.decodeFile(path, new BitmapFactory.Options());
    }

    // ----------------------------------------
    //              #start task
    // ----------------------------------------

    final void preloadImages() {
        // Runs on the PrefetchTask background thread. The cancel flag is checked before each URL,
        // so a stop takes effect between images.
        final List<String> urls = copyList(store.getUrls());
        final StorageApi storage = storageManager.getCurrentStorage();
        final ImageCache cache = imageCache;
        for (String url : urls) {
            if (isCancelled()) {
                break;
            }
            final String path = storage.getImagePath(url);
            final Bitmap bitmap = decodeBitmap(path);
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
        }
    }

    final void removeStaleFiles() {
        if (isCancelled()) {
            return;
        }
        final StorageApi storage = storageManager.getCurrentStorage();

        final List<String> urls = copyList(store.getUrls());

        // listFiles returns null when the directory does not exist or cannot be read, which is why
        // the null check below is needed.
        final File dir = new File(storage.getImageDir());
        final File[] files = dir.listFiles();
        final List<String> hashedNames = new ArrayList<String>();
        // Stored files are named by toHashedName, so names are compared in that form rather than
        // as URLs.
        for (String url : urls) {
            hashedNames.add(storage.toHashedName(url));
        }

        if (files != null) {
            for (File file : files) {
                // Any file whose name matches no URL in the store is deleted. Example: if the
                // store lists two URLs and the directory holds three files, the one file matching
                // neither URL is removed.
                if (!hashedNames.contains(file.getName())) {
                    file.delete();
                }
            }
        }
    }

    // ----------------------------------------
    //              #end task
    // ----------------------------------------

    /**
     * <p>
     * 对比Manager同步的最新内容，<br>
     * 移除在当前Store列表但不在Manager列表的元素
     */
    private void evictUnused() {
        // Must run before refreshStore, while store still holds the old list; afterwards both
        // lists would be the same.
        final List<String> urls = copyList(store.getUrls());
        final List<String> latestUrls = copyList(manager.getStore().getUrls());
        final ImageCache cache = imageCache;
        for (String url : urls) {
            if (!latestUrls.contains(url)) {
                // Only the cache is touched here; files on disk are left alone.
                cache.remove(url);
            }
        }
    }

    /**
     * <p>
     * 用Manager同步的最新内容刷新Repository的缓存
     */
    private void refreshStore() {
        final ContentStore current = store;
        final ContentStore latest = manager.getStore();
        // Clear comes first because copyFrom appends; without it, old and new entries would pile
        // up.
        current.clear();
        current.copyFrom(latest);
    }

    // ----------------------------------------
    // @start ContentSource
    // ----------------------------------------

    @Override
    public Bitmap getBitmap(String url) {
        return imageCache.get(url);
    }

    @Override
    public List<? extends Tache> getBoutiques() {
        return store.getBoutiques();
    }

    // ----------------------------------------
    // @end ContentSource
    // ----------------------------------------

    public List<? extends Tache> getSubjects() {
        return store.getSubjects();
    }

    /**
     * <p>
     * 初始化Repository
     */
    public void initialize(Context context) {
        // Each call replaces every field, including the manager and its queue.
        queue = Volley.newRequestQueue(context);
        storageManager = new StorageManager(context);
        imageCache = new ImageMemoryCache();
        store = new ContentStore();
        // The manager writes into the backup storage, leaving the current storage that the
        // repository reads untouched during the refresh.
        initManager(queue, storageManager.getBackupStorage());
    }

    // ----------------------------------------
    // @start ContentListener
    // ----------------------------------------

    @Override
    public void onDataReady() {
        Log.d(TAG, "onDataPrepared");
        // Only the saved location flips, so the storage just filled is chosen as current the next
        // time a StorageManager is built; this instance keeps its current storage.
        storageManager.toggleStorage();
        evictUnused();
        refreshStore();
        // Subscribers are notified only after the store has been replaced, so they read the new
        // lists.
        EventBus.getDefault().post(DataPreparedEvent.INSTANCE);
    }

    @Override
    public boolean requestPoster(String url) {
        // Always returns false after starting an asynchronous decode from the current storage.
        loadPoster(url);
        return false;
    }

    @Override
    public void onPosterReady() {
        Log.d(TAG, "onPosterPrepared");
        // new Handler() binds to the Looper of the calling thread. PosterPreparedEvent is posted
        // about one second later.
        new Handler().postDelayed(new PosterReadyRunnable(this), 1000);
    }

    // ----------------------------------------
    // @end ContentListener
    // ----------------------------------------

    public void loadFromStorage() {
        // Appends to the store without clearing it first.
        final StorageApi storage = storageManager.getCurrentStorage();
        final ContentStore store = this.store;
        final Gson gson = new Gson();

        // boutiques
        String response = storage.readText(ContentType.BOUTIQUE.name());
        // readText gives null when the file is missing, so a first run skips this block.
        if (!TextUtils.isEmpty(response)) {
            final BoutiqueSet set = gson.fromJson(
                    response, BoutiqueSetRet.class).getD();
            if (set != null) {
                List<Boutique> boutiques = set.getBoutiques();
                store.addBoutiques(boutiques);
                ContentStore.appendUrls(store.getUrls(), boutiques);
            }
        }

        // subjects
        response = storage.readText(ContentType.SUBJECT.name());
        if (!TextUtils.isEmpty(response)) {
            final List<Subject> subjects = gson.fromJson(
                    response, SubjectListRet.class).getD();
            if (subjects != null) {
                store.addSubjects(subjects);
                ContentStore.appendUrls(store.getUrls(), subjects);
            }
        }
    }

    public void startPrefetch() {
        // fetching is set here and never cleared in the shown code, so later calls do nothing.
        if (!fetching) {
            fetching = true;
            cancelled = false;
            new PrefetchTask(this).execute();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

}
