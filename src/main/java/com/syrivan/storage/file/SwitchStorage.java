/*
 * FileStorage whose text files go in the "switch" subdirectory.
 */
package com.syrivan.storage.file;

import android.content.Context;

public class SwitchStorage extends FileStorage {

    public SwitchStorage(Context context) {
        super(context, "switch");
    }
}
