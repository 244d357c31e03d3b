/*
 * Level-filtered logcat wrapper: a message prints only when the configured threshold is at or
 * below the message's level.
 */
package com.lanrenia.sdk.analy.util;

import android.util.Log;

/**
 * SDK 日志，输出到 logcat；低于当前级别（android.util.Log 的级别）的日志不输出
 */
public class Logger {
    /**
     * Public and mutable; each call reads it at that moment.
     */
    public static String TAG = "Logger";
    /**
     * Defaults to INFO, so d() prints nothing until the level is set to DEBUG or lower. With a
     * WARN (5) threshold, for example, w and e print but i (4) is dropped.
     */
    private static int sLogLevel = Log.INFO;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    public static void i(String msg) {
        if (sLogLevel <= Log.INFO) Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (sLogLevel <= Log.DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (sLogLevel <= Log.WARN) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (sLogLevel <= Log.ERROR) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        if (sLogLevel <= Log.ERROR) Log.e(TAG, String.valueOf(msg), tr);
    }
}
