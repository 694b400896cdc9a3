/*
 * Used as the byte check of the image batch task: each downloaded image is written to storage, and
 * verification passes only if the write succeeds.
 */
package com.syrivan.content.loader;

import com.syrivan.storage.api.StorageApi;
import com.syrivan.util.SignatureVerifier;

class ImageSaver implements SignatureVerifier {

    final ContentManager manager;
    final StorageApi storage;

    ImageSaver(ContentManager manager, StorageApi storage) {
        this.manager = manager;
        this.storage = storage;
    }

    @Override
    public boolean verify(byte[] bytes, String url) {
        // Writes to the storage given at construction, which is the one ContentManager was built
        // with.
        return storage.saveBytes(url, bytes);
    }

}
