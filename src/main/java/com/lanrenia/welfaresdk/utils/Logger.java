/*
 * Wraps android.util.Log so that messages go out only while one static switch is on. The switch
 * starts off and is flipped by setSwitch. Each level method resolves a null or empty tag to the
 * default tag, wraps the text in a framed block, and hands both to the matching Log call.
 */
package com.lanrenia.welfaresdk.utils;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {
    private static final String mTag = "7477SDK";
    /**
     * Shared by all callers; while false, every log method returns without building the message.
     */
    private static boolean mIsShowLog = false;
    private static Logger instance;

    private Logger() {
    }

    /**
     * Lazily creates one shared instance with double-checked locking; the logging methods are
     * static and do not go through it.
     */
    public static Logger get() {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    public static void setSwitch(boolean isShowLog) {
        mIsShowLog = isShowLog;
    }

    public static void log(String logs) {
        log(null, logs);
    }

    public static void log(String tag, String logs) {
        if (mIsShowLog) {
            Log.v(getTag(tag), getMsg(tag, logs));
        }
    }

    public static void d(String logs) {
        // Unlike the other one-argument forms, this passes the default tag instead of null, so the
        // framed message also shows that tag in its border lines.
        d(getTag(null), logs);
    }

    public static void d(String tag, String logs) {
        if (mIsShowLog) {
            Log.d(getTag(tag), getMsg(tag, logs));
        }
    }

    public static void w(String logs) {
        w(null, logs);
    }

    public static void w(String tag, String logs) {
        if (mIsShowLog) {
            Log.w(getTag(tag), getMsg(tag,logs));
        }
    }

    public static void i(String logs) {
        i(null, logs);
    }

    public static void i(String tag, String logs) {
        if (mIsShowLog) {
            Log.i(getTag(tag), getMsg(tag,logs));
        }
    }

    public static void e(String logs) {
        e(null, logs);
    }

    public static void e(String tag, String logs) {
        if (mIsShowLog) {
            Log.e(getTag(tag), getMsg(tag,logs));
        }
    }

    private static String getTag(String tag){
        return TextUtils.isEmpty(tag)? mTag :tag;
    }

    private static String getMsg(String tag,String logs){
        return printString(tag,logs);
    }

    /**
     * Puts the text between two dashed border lines, centring a non-empty tag in each; for tag
     * "Net" and text "ok" the result is " \n▼\n", dashes, "       Net       ", dashes, "\nok\n",
     * the same border, then "▲\n".
     */
    private static String printString(String tag, String logs){
        StringBuilder sb = new StringBuilder();
        sb.append( " \n▼\n");
        sb.append("---------------------------------------------");
        if(!TextUtils.isEmpty(tag)){
            sb.append("       ");
            sb.append(tag);
            sb.append("       ");
        }
        sb.append("---------------------------------------------");
        sb.append("\n");
        sb.append(logs);
        sb.append("\n");
        sb.append("---------------------------------------------");
        if(!TextUtils.isEmpty(tag)){
            sb.append("       ");
            sb.append(tag);
            sb.append("       ");
        }
        sb.append("---------------------------------------------");
        sb.append("\n");
        sb.append("▲\n");
        return  sb.toString();
    }
}
