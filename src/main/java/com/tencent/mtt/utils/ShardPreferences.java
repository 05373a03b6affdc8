/*
 * Lazily created singleton that reads and writes strings in the app_shard preferences file of the
 * application context.
 */
package com.tencent.mtt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mtt.AppGame;

/**
 * String values kept in the app's preferences file.
 */
public final class ShardPreferences {
    /**
     * Same file that AppGame's getInteger and putInteger use.
     */
    public static final String SP_NAME = "app_shard";
    public volatile static ShardPreferences mInstance;

    public static ShardPreferences getInstance() {
        if (mInstance == null) {
            synchronized (ShardPreferences.class) {
                if (mInstance == null) {
                    mInstance = new ShardPreferences();
                }
            }
        }
        return mInstance;
    }

    private SharedPreferences getPreferences() {
        return AppGame.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "", which callers test with TextUtils.isEmpty.
        return getPreferences().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        getPreferences().edit().putString(key, value).apply();
    }
}
