/*
 * Shared log tag, memory-cache key and string keys for the mini-game code.
 */
package com.lanrenia.minigame;

public class Constants {
    public static final String TAG = "MiniGameSDK";

    //存到缓存中cache key
    public static final String CACHE_TAG = "SMG_PARAMS";

    //通用行为定义
    public static final String BEHAVIOR = "behavior";

    //渠道自定义的标识
    public static final String CP_IDENTIFY = "cp_identify";

    //openid键
    public static final String OPEN_ID = "openid";

    //上报方式
    public static final String REPORT_WAY = "report_way";

    //小游戏
    public static final String MINIGAME = "minigame";

}
