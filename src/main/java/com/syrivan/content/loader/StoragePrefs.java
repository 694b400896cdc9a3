/*
 * Reads and writes the storage location string in a private SharedPreferences file.
 */
package com.syrivan.content.loader;

import android.content.Context;
import android.content.SharedPreferences;

public class StoragePrefs {

    private static final String NAME = "XMLResource";

    private static final String KEY_WHERE = "where";

    /** @return 如果未记录标识，返回null */
    public static String getStorageLocation(Context context) {
        final SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Returns null when nothing has been saved, which StorageManager treats as "primary".
        return sp.getString(KEY_WHERE, null);
    }

    public static void saveStorageLocation(Context context, String where) {
        final SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_WHERE, where);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}
