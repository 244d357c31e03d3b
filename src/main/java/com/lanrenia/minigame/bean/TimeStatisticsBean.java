/*
 * Keeps process-wide static settings for time statistics: an upload interval, an on/off switch,
 * and whether the game is in the foreground.
 */
package com.lanrenia.minigame.bean;

import android.text.TextUtils;

/**
 * @description 时长统计bean
 */
public class TimeStatisticsBean {
    private static int upLoadTime = 15;

    private static final String ON = "on";

    private static final String OFF = "off";

    public static int getUpLoadTime() {
        return upLoadTime;
    }

    public static void setUploadTime(int uploadTime) {
        // Zero or less falls back to the default 15, so setUploadTime(-3) stores 15 while
        // setUploadTime(30) stores 30.
        uploadTime = uploadTime <= 0 ? 15 : uploadTime;
        TimeStatisticsBean.upLoadTime = uploadTime;
    }

    private static String online_switch = "off";

    public static boolean getLianyun_online_switch() {
        // The comparison is case-sensitive, so only exactly "on" reads true; "ON" or "1" read as
        // off.
        return ON.equals(online_switch);
    }

    public static void setLianyun_online_switch(String boolOnline) {
        // Null or empty input is stored as "off"; any other string is stored unchanged.
        online_switch = TextUtils.isEmpty(boolOnline) ? OFF : boolOnline;
    }

    /**
     * 游戏是否位于前台
     */
    private static volatile boolean isActivityStart = false;

    public static boolean isActivityStart() {
        return isActivityStart;
    }

    public static void setActivityStart(boolean activityStart) {
        isActivityStart = activityStart;
    }

    @Override
    public String toString() {
        return "TimeStatisticsBean{" +
                "online_switch='" + online_switch + '\'' +
                '}';
    }
}
