/*
 * File storage contract for saved text and downloaded images, with images addressed by URL.
 */
package com.syrivan.storage.api;

public interface StorageApi {

    boolean saveText(String fileName, String content);

    boolean saveBytes(String url, byte[] bytes);

    String getImageDir();

    boolean hasFile(String url);

    String getImagePath(String url);

    String readText(String fileName);

    /**
     * Returns the file name that image files are stored under for a URL.
     */
    String toHashedName(String url);
}
