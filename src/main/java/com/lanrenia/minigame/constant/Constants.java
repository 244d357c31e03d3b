/*
 * Shared string constants: keys for channel, game id and app key, cache tags, labels for ad
 * network types, and the remote endpoints for fetching a switch list and sending event and
 * operation logs.
 */
package com.lanrenia.minigame.constant;

public class Constants {
    public static final String REMOTE_JAR_URL = "https://cps.sdkgame.example/extension/magic";

    /*渠道号*/
    public static String MNG_CHANNEL = "MNG_CHANNL";
    /*游戏id*/
    public static String MNG_GID = "MNG_GID";
    /**
     * Like MNG_CHANNEL and MNG_GID above, this field is not final, so any code can reassign it at
     * runtime.
     */
    public static String MNG_APPKEY = "MNG_APPKEY";
    /*缓存参数标Tag*/
    public static final String CACHE_TAG = "SMG_PARAMS";
    public static final String CACHE_CONFIG = "CACHE_CONFIG";

    public static final String AD_TYPE_TOPON = "AD_TOPON";
    public static final String AD_TYPE_CSJ = "AD_CSJ";
    public static final String AD_TYPE_GDT = "AD_GDT";
    public static final String AD_TYPE_CQ_MIX = "AD_CQ_MIX";

    //上报日志的url
    public static final String LOG_BASE_URL = "https://jk.sdkgame.example";
    /**
     * The three log endpoints below are built by appending paths to LOG_BASE_URL, so changing the
     * base moves all of them.
     */
    public static final String DOT_SWITCH = LOG_BASE_URL +"/OpenApi/getSwitchList";
    public static final String DOT_LOG = LOG_BASE_URL +"/OpenApi/event";
    public static final String OPERATION_LOG = LOG_BASE_URL +"/OpenApi/log";

    public static String MNG_CHANNEL_TT = "tt";
}
