/*
 * Singleton for int values in private SharedPreferences files. Each call names its file, and the
 * Context comes from setContext.
 */
package com.syrivan.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * int 型配置项；setContext 须先于读写调用
 */
public class IntPreferences {

    private static final IntPreferences INSTANCE = new IntPreferences();

    private Context context;

    private IntPreferences() {
    }

    public static IntPreferences getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void putInt(String file, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // commit writes to disk before it returns, blocking the caller; its success flag is
        // ignored.
        sp.edit().putInt(key, value).commit();
    }

    /** @return 未记录时返回0 */
    public int getInt(String file, String key) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // A key stored under another type throws ClassCastException here.
        return sp.getInt(key, 0);
    }
}
