/*
 * Process-wide singleton over the app's private "ZUWOJIA_CONFIG" SharedPreferences file, opened
 * through the application context from MyApplication. Every put reuses the one editor made in the
 * constructor and applies at once. Reads through this instance therefore see a new value
 * immediately, while the disk write happens in the background.
 */
package com.calnenix.android.zuwojia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnenix.android.zuwojia.MyApplication;

public class PrefsManager {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * MyApplication.getInstance() must already return the running application when getInstance is
     * called for the first time.
     */
    private PrefsManager() {
        prefs = MyApplication.getInstance().getApplicationContext().getSharedPreferences(
                "ZUWOJIA_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.apply();
    }

    private static PrefsManager instance = null;

    public synchronized static PrefsManager getInstance() {
        PrefsManager inst;
        synchronized (PrefsManager.class) {
            // The instance is built lazily on first use, under the class lock.
            if (instance == null) {
                instance = new PrefsManager();
            }
            inst = instance;
        }
        return inst;
    }

    public int getInt(String key) {
        // A missing key reads as -1 here, as null for strings and as false for booleans. The
        // two-argument overloads take other defaults.
        return getInt(key, -1);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
