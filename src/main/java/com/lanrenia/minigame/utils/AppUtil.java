/*
 * Static helpers for the running process and its window: finding the current process's name,
 * turning on hardware acceleration for a window, and ending the process.
 */
package com.lanrenia.minigame.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.view.Window;
import android.view.WindowManager;

public class AppUtil {

    public static String getProcessName(Context context) {
        // From API 28 the platform answers directly; on older versions the running processes are
        // searched for one whose pid equals this process's pid.
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) return info.processName;
            }
        }
        // When the list is null or no entry matches, the package name is returned, which is the
        // name of the app's default process.
        return context.getPackageName();
    }

    public static void startHardwareAccelerated(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    public static void exitGameProcess(Context context) {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
