/*
 * Appends timestamped lines to a file under the app's files directory and echoes them to logcat,
 * but only after initLog has set a file. Until then, or when logging is disabled, both outputs are
 * silent. initLog and write synchronise on the class, so lines from different threads don't
 * interleave and a re-init can't run in the middle of a write.
 */
package com.lanrenia.sdk.analy.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地日志：开启后每条日志追加到应用文件目录下 dirName/log.txt，并输出到 logcat
 */
public class LogUtils {
    private static final String TAG = "YXKJ-CPS";
    private static File sLogFile;

    public static synchronized void initLog(boolean isEnable, Context context, String dirName) {
        // Cleared first, so that disabling, a null context or a failed mkdirs all leave logging
        // off.
        sLogFile = null;
        if (isEnable && context != null) {
            File dir = new File(context.getFilesDir(), dirName);
            // Continues when the directory already exists or was just created.
            if (dir.isDirectory() || dir.mkdirs()) {
                sLogFile = new File(dir, "log.txt");
            }
        }
    }

    public static void d(String msg) {
        write("D", msg);
    }

    public static void e(String msg) {
        write("E", msg);
    }

    private static synchronized void write(String level, String msg) {
        if (sLogFile == null) {
            return;
        }
        // The same null-file check also gates logcat, so nothing reaches logcat while file logging
        // is off.
        Log.println("E".equals(level) ? Log.ERROR : Log.DEBUG, TAG, String.valueOf(msg));
        try (FileWriter writer = new FileWriter(sLogFile, true)) {
            // Each line holds the local time to the millisecond, the level letter and the message.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + level + " " + msg + "\n");
        } catch (Exception e) {
            // A write failure goes to logcat only; sLogFile stays set, so the next call tries
            // again.
            Log.e(TAG, "write log failed", e);
        }
    }
}
