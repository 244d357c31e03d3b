/*
 * Computed once at class load from the H5 base URL; later base changes are not reflected.
 */
package com.lanrenia.sdk.analy.data.source.remote;

import com.lanrenia.sdk.analy.data.Config;

/**
 * H5 游戏统计接口（H5GameAgent）的完整地址
 */
public class H5GameAPI {
    public static String deviceCount = Config.getUrlH5() + "deviceCount";
}
