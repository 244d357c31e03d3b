/*
 * Third-party report URLs, each fixed at class load as Config.getUrlTparty() plus a path; this
 * class has no tourist, register or phone-login endpoint.
 */
package com.lanrenia.sdk.analy.data.source.remote;

import com.lanrenia.sdk.analy.data.Config;

/**
 * 第三方统计接口（TpartyAnaly）的完整地址
 */
public class TpartyAPI {
    public static String deviceCount = Config.getUrlTparty() + "deviceCount";
    public static String loginCount = Config.getUrlTparty() + "loginCount";
    public static String logoutCount = Config.getUrlTparty() + "logoutCount";
    public static String payCount = Config.getUrlTparty() + "payCount";
    public static String roleInfoUpload = Config.getUrlTparty() + "roleInfoUpload";
    public static String versionCount = Config.getUrlTparty() + "versionCount";
}
