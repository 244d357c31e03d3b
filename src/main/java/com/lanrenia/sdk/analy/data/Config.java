/*
 * Holds the SDK's global settings: portal URL parts, preference key names, the SDK's own version
 * and a timeout. Each getUrl method joins the protocol, a host and a path each time it is called,
 * but both hosts are fixed once, when the class initializes.
 */
package com.lanrenia.sdk.analy.data;

/**
 * SDK内部的全局配置
 */
public class Config {
    /**
     * DEBUG is read only during class initialization, to pick mPortalHost and mPortalHost_Global.
     * Both are final, so setting DEBUG later leaves the hosts unchanged.
     */
    public static boolean DEBUG = false;

    private static final String mPortalProtocol = "http://";

    public static final String mPortalAddressH5 = "h5tj/index.php/";
    private static final String mPortalHost = DEBUG
                                              ? "testapi.stats.example/"
                                              : "tg.stats.example/";
   
    public static final String mPortalAddressTG ="mtj/index.php/";
    public static final String mPortalAddressTparty ="mcv_third/index.php/";

   
    
	public static String getUrlTG(){
    	return mPortalProtocol + mPortalHost+mPortalAddressTG;
    }
	public static String getUrlTparty(){
    	return mPortalProtocol + mPortalHost+mPortalAddressTparty;
    }
    public static String getUrlH5(){
    	return mPortalProtocol + mPortalHost+mPortalAddressH5;
    }
    public static final String mPortalAddressGlobal = "";
    private static final String mPortalHost_Global = DEBUG
            ? "testoceanapi.cps.example/"
            : "ocean.cps.example/";
    /**
     * Only the protocol and the global host are joined here. mPortalAddressGlobal is not appended.
     */
    public static String getUrlGlobal(){
        return mPortalProtocol + mPortalHost_Global;
    }

    public static final String mPortalPort = "";

    //  sdk的标识
    public static String IDENTIFY = "YXKJ_CPS";

    /**
     * GlobalAgent and H5GameAgent send this value as the "os" request parameter.
     */
    public static final String URL_PARAM_OS                 = "android";

    public static final String PREFSNAME                    = "YXKJ_CPS_PREFS";
    public static final String SPKEY_UNIQUEDID              = "YXKJ_DEVICE_UNIQUEDID";
    public static final String SPKEY_DEVICE_UUID            = "YXKJ_DEVICE_UUID";
    public static final String SPKEY_DEVICE_IMEI            = "YXKJ_DEVICE_IMEI";
    public static final String SPKEY_DEVICE_MAC             = "YXKJ_DEVICE_MAC";
    public static final String SPKEY_DEVICE_ANDROIDID       = "YXKJ_DEVICE_ANDROIDID";
    public static final String SPKEY_DEVICE_IP              = "YXKJ_DEVICE_IP";
    public static final String SPKEY_DEVICE_OAID              = "YXKJ_DEVICE_OAID";

    public static final String SPKEY_SDK_VERSIONCODE        = "SPKEY_SDK_VERSIONCODE";
    public static final String SPKEY_SDK_VERSIONNAME        = "SPKEY_SDK_VERSIONNAME";

    /**
     * GlobalAgent.versionInfo reports these two values as cpssdk_vercode and cpssdk_vername, next
     * to the caller's own SDK version.
     */
    public static final int    VERSION_CODE                 = 199;    // 版本号code
    public static final String VERSION_NAME                 = "1.9.9"; // 版本号name

    private static final String mDirectory = "";
    public static int           mTimeout                    = 9000;
    /**
     * Always returns the constant "unknown"; no setting changes it.
     */
    public static String getDefaultChannel() {
        return "unknown";
    }

}
