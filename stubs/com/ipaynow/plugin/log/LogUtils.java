package com.ipaynow.plugin.log;

import android.util.Log;

/**
 * Stand-in (see IpaynowPlugin): the plugin's debug log.
 */
public class LogUtils {
    public static void d(String msg) {
        Log.d("ipaynow", msg);
    }
}
