/*
 * FileStorage whose text files go in the "primary" subdirectory.
 */
package com.syrivan.storage.file;

import android.content.Context;

public class PrimaryStorage extends FileStorage {

    public PrimaryStorage(Context context) {
        super(context, "primary");
    }
}
