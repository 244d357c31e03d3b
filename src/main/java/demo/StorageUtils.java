package demo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The demo's stored values: the WeChat openId ("" until a login stores one), the launch count that
 * decides the splash ad, and the number of reward videos watched.
 */
public class StorageUtils {
    private static final String OPEN_ID = "openId";
    private static final String SPLASH_AD_TIMES = "splashAdTimes";
    private static final String WATCH_VIDEO_TIMES = "watchVideoTimes";

    private static SharedPreferences prefs() {
        return ChopApplication.context.getSharedPreferences("demo", Context.MODE_PRIVATE);
    }

    public static String getOpenId() {
        return prefs().getString(OPEN_ID, "");
    }

    public static void setOpenId(String openId) {
        prefs().edit().putString(OPEN_ID, openId).apply();
    }

    public static int getSplashAdTimes() {
        return prefs().getInt(SPLASH_AD_TIMES, 0);
    }

    /**
     * Counts one more launch.
     */
    public static void setSplashAdTimes() {
        prefs().edit().putInt(SPLASH_AD_TIMES, getSplashAdTimes() + 1).apply();
    }

    public static int getWatchVideoTimes() {
        return prefs().getInt(WATCH_VIDEO_TIMES, 0);
    }

    public static void addWatchVideoTimes() {
        prefs().edit().putInt(WATCH_VIDEO_TIMES, getWatchVideoTimes() + 1).apply();
    }
}
