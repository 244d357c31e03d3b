/*
 * Each field is the TG base URL plus a path, and each is evaluated once when the class
 * initialises.
 */
package com.lanrenia.sdk.analy.data.source.remote;

import com.lanrenia.sdk.analy.data.Config;

/**
 * 7477 手游统计接口（InsideAgent）的完整地址；失败的请求也以这些地址为键缓存
 */
public class InsideAPI {
    /**
     * These fields are public and not final. Because cached failed requests use these strings as
     * keys, changing one after caching leaves the older entries under the old key.
     */
    public static String deviceCount = Config.getUrlTG() + "deviceCount";
    public static String rgtCount = Config.getUrlTG() + "rgtCount";
    public static String loginCount = Config.getUrlTG() + "loginCount";
    public static String deviceLoginCount = Config.getUrlTG() + "deviceLoginCount";
    public static String logoutCount = Config.getUrlTG() + "logoutCount";
    public static String payCount = Config.getUrlTG() + "payCount";
    public static String roleInfoUpload = Config.getUrlTG() + "roleInfoUpload";
    public static String touristCount = Config.getUrlTG() + "touristCount";
    public static String versionCount = Config.getUrlTG() + "versionCount";
    public static String loginByPhone = Config.getUrlTG() + "loginByPhone";
}
