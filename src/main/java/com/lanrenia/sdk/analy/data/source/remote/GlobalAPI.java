/*
 * Global endpoint URLs, each built once when the class initialises by appending a path to the
 * global base URL.
 */
package com.lanrenia.sdk.analy.data.source.remote;

import com.lanrenia.sdk.analy.data.Config;

/**
 * 海外统计接口（GlobalAgent）的完整地址
 */
public class GlobalAPI {
    /**
     * Config.getUrlGlobal() is read only at class load. A later change to the base URL is not seen
     * unless these public, non-final fields are reassigned.
     */
    public static String DEVICE = Config.getUrlGlobal() + "device";
    public static String REGISTER = Config.getUrlGlobal() + "register";
    public static String RGT_TOURIST = Config.getUrlGlobal() + "rgt_tourist";
    public static String LOGIN = Config.getUrlGlobal() + "login";
    public static String LOGOUT = Config.getUrlGlobal() + "logout";
    public static String PAYMENT = Config.getUrlGlobal() + "payment";
    public static String ROLE_INFO = Config.getUrlGlobal() + "role_info";
    public static String VERSION_INFO = Config.getUrlGlobal() + "version_info";
    public static String ACTIVE = Config.getUrlGlobal() + "active";
}
