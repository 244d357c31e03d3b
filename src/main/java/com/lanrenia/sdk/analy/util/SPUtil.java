/*
 * Saves, reads and removes strings in the SharedPreferences file named by PREFSNAME through the
 * inherited prefs helper.
 */
package com.lanrenia.sdk.analy.util;

import android.content.Context;

/** String values in this SDK's own prefs file PREFSNAME. */
public class SPUtil extends com.lanrenia.minigame.net.SPUtil {

    /**
     * Public and mutable; every call reads it, so changing it sends later reads and writes to a
     * different file.
     */
    public static String PREFSNAME = "YXKJ_CPS_PREFS";

    public static void save(Context context, String key, String value) {
        // apply() writes to disk asynchronously, but a get right after save in the same process
        // still sees the new value in memory.
        prefs(context, PREFSNAME).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        // A missing key reads as an empty string.
        return get(context, key, "");
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context, PREFSNAME).getString(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context, PREFSNAME).edit().remove(key).apply();
    }
}
