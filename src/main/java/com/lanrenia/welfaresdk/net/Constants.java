/*
 * Holds the server base addresses and the cache key names that the networking code shares.
 */
package com.lanrenia.welfaresdk.net;

public class Constants {
    public static final String BASE_H5_PROTOCOL = "https://m.gameportal.example/";

    /**
     * debug api地址
     */
    public static String DEBUG_BASE_API_URL = "http://api.sdkhost-test.example/";

    /**
     * 正式api地址
     */
    public static String RELEASE_BASE_API_URL = "https://api.sdkhost.example/";


    /**
     * cps正式地址
     */
    public static String CPS_URL = "https://cps.sdkhost.example/";

    public static final String PORTALHOST = "http://tg.gameportal.example/";

    /**
     * Starts on the release server. APIs copies this value once when it loads, so changing it
     * later does not move the endpoints.
     */
    public static String BASE_API_URL = RELEASE_BASE_API_URL;
    public static final String CACHE_CONFIG = "CACHE_CONFIG";
    public static final String CACHE_TAG = "SMG_PARAMS";
}
