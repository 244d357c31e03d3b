/*
 * Detects at run time which optional modules are linked in by trying to load their entry classes.
 * It also reads Umeng's device id through reflection, so this class needs no compile-time
 * reference to Umeng.
 */
package com.lanrenia.minigame.utils;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.lanrenia.minigame.utils.reflect.MethodUtils;

/** The optional modules are there when their entry classes are. */
public class ModuleUtil {

    public static boolean isDebug() {
        // Comes from utilcode, which reads the installed app's debuggable flag rather than a build
        // constant.
        return AppUtils.isAppDebug();
    }

    public static boolean isSupportUmeng() {
        return has("com.lanrenia.minigame.channel.youmeng.UMengApi");
    }

    public static boolean isSupportFNAd() {
        return has("com.lanrenia.minigame.channel.funeng.FNAdApi");
    }

    public static boolean isSupportMsdkAd() {
        return has("com.lanrenia.minigame.channel.MsdkAdApi");
    }

    public static boolean isSupportToponAd() {
        return has("com.lanrenia.minigame.channel.ToponAdApi");
    }

    public static boolean isSupportYiDun() {
        return has("com.lanrenia.minigame.yidun.YiDunApp");
    }

    /** Umeng's device id, or "" without Umeng. */
    public static String getUMid(Context context) {
        try {
            // The class and method are looked up by name. A missing class, a missing method or a
            // failing call all reach the catch and yield an empty string.
            Object id = MethodUtils.invokeStaticMethod(Class.forName("com.umeng.commonsdk.UMConfigure"), "getUMIDString", context);
            return id == null ? "" : id.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean has(String className) {
        try {
            // Class.forName loads and initialises the class, so its static initialiser runs on the
            // first probe.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
