/*
 * Runs the repository's startup sequence off the main thread: it loads saved content, decodes
 * images into the cache and deletes unreferenced files. Back on the main thread, it starts the
 * network refresh. The order matters: the image steps use the URLs that the load filled in.
 */
package com.syrivan.content.loader;

import android.os.AsyncTask;

class PrefetchTask extends AsyncTask<Void, Void, Void> { 
    
    final ContentRepository repository;
    
    PrefetchTask(ContentRepository repo) {
        this.repository = repo;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // ----------------------------------------
        // #1
        // 从本地加载数据
        // ----------------------------------------
        try {
            // Any exception, such as malformed saved JSON, is swallowed, so the image steps still
            // run with whatever was added before the failure.
            repository.loadFromStorage();
        } catch (Exception e) {
        }

        // ----------------------------------------
        // #2
        // 解码图片
        // ----------------------------------------
        repository.preloadImages();
        
        // ----------------------------------------
        // #3
        // 删除多余文件
        // ----------------------------------------
        repository.removeStaleFiles();

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        //开始更新
        final ContentManager manager = repository.manager;
        if (manager != null) {
            // onPostExecute runs on the main thread; the refresh starts only after local content
            // and the cache are ready.
            manager.start();
        }
    }
}
