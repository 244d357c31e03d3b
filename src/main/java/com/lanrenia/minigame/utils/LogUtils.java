package com.lanrenia.minigame.utils;

public class LogUtils {

    /** Turns the served utilcode log on or off (it also carries this SDK's CpsHelper logs). */
    public static void initLog(boolean enable) {
        // The switch is global to utilcode, so it also turns off other users of that logger.
        com.blankj.utilcode.util.LogUtils.getConfig().setLogSwitch(enable);
    }
}
