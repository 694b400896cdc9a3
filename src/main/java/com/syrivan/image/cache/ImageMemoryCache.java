/*
 * Plain in-memory map from key to bitmap with no size limit; entries stay until remove is called
 * or a new key replaces them.
 */
package com.syrivan.image.cache;

import android.graphics.Bitmap;

import com.syrivan.image.api.ImageCache;
import com.syrivan.request.task.BaseTask;

import java.util.HashMap;
import java.util.Map;

public class ImageMemoryCache implements ImageCache {

    public static final String TAG = BaseTask.TAG;
    private Map<String, Bitmap> bitmaps = new HashMap<>();

    @Override
    public Bitmap get(String key) {
        return bitmaps.get(key);
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        // Putting an existing key replaces the previous bitmap.
        bitmaps.put(key, bitmap);
    }

    @Override
    public void remove(String key) {
        bitmaps.remove(key);
    }

}
