/*
 * Static helpers that save, read and remove strings in one private SharedPreferences file, named
 * by the mutable mPrefsName.
 */
package com.lanrenia.minigame.net;

import android.content.Context;
import android.content.SharedPreferences;

/** String values in the private prefs file mPrefsName. */
public class SPUtil {

    /**
     * Not final: changing it moves every later call here, and TTFengBaoHelper's stored ad config,
     * to another file.
     */
    public static String mPrefsName = "minigame";

    public static void save(Context context, String key, String value) {
        // apply writes to disk in the background, while get sees the new value at once.
        prefs(context, mPrefsName).edit().putString(key, value).apply();
    }

    /** The stored value, or "" when there is none. */
    public static String get(Context context, String key) {
        return get(context, key, "");
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context, mPrefsName).getString(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context, mPrefsName).edit().remove(key).apply();
    }

    protected static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
