/*
 * Read side of the content, used for bitmaps by URL and the boutique list.
 */
package com.syrivan.content.store;

import android.graphics.Bitmap;

import com.syrivan.launcher.model.Tache;

import java.util.List;

public interface ContentSource {

    Bitmap getBitmap(String url);

    List<? extends Tache> getBoutiques();

}
