/*
 * Bitmap cache keyed by string, used with image URLs as keys.
 */
package com.syrivan.image.api;

import android.graphics.Bitmap;

public interface ImageCache {

    Bitmap get(String key);

    void put(String key, Bitmap bitmap);

    void remove(String key);
}
