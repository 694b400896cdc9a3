/*
 * Decodes one image file in the background and, back on the main thread, puts the bitmap into the
 * repository's image cache under its URL.
 */
package com.syrivan.content.loader;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    
    final String url;

    final ContentRepository repository;
    
    BitmapLoadTask(ContentRepository repository, String url) {
        this.repository = repository;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // params[0] is the file path, while the url field is only the cache key.
        return ContentRepository.decodeBitmap(params[0]);
    }
    
    @Override
    protected void onPostExecute(Bitmap result) {
        // A failed decode gives null, and nothing is cached for it.
        if (result != null) {
            repository.imageCache.put(url, result);
        }
    }
}
