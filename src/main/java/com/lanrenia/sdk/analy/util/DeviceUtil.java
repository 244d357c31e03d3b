/*
 * Adds build and screen facts to the inherited id helpers, reading static Build fields, the
 * resources' configuration or utilcode.
 */
package com.lanrenia.sdk.analy.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;

/** The device ids of com.lanrenia.minigame.utils.DeviceUtil, and the device's build. */
public class DeviceUtil extends com.lanrenia.minigame.utils.DeviceUtil {

    public static String getDeviceId(Context context) {
        // Delegates to the IMEI lookup, so the result is an empty string wherever the IMEI cannot
        // be read.
        return getMachineImei(context);
    }

    public static String getSDKVersionName() {
        // Returns the same value as the inherited getAndroidOSVersion.
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static boolean isTablet(Context context) {
        // The screen-size constants are ordered, so >= LARGE counts both large and xlarge screens
        // as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isEmulator(Context context) {
        return DeviceUtils.isEmulator();
    }
}
