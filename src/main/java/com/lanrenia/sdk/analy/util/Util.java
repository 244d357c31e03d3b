/*
 * Adds readers for this app's own version, taken from PackageManager for the app's own package
 * name.
 */
package com.lanrenia.sdk.analy.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/** getSign of com.lanrenia.minigame.utils.Util, and the app's own version. */
public class Util extends com.lanrenia.minigame.utils.Util {

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns an empty string both when the lookup fails and when no versionName is declared.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Any lookup failure, a null context included, gives null here, and the two getters
            // map that to their defaults.
            return null;
        }
    }
}
