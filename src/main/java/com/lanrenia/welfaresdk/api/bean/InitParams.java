/*
 * Immutable set of four start-up strings (game ID, channel, extension key and WeChat app ID) fixed
 * by the one constructor. There are no setters, and no value is checked, so a null passes straight
 * through to the getters.
 */
package com.lanrenia.welfaresdk.api.bean;

/**
 * 初始化参数
 *
 */
public class InitParams {

    /**
     * 游戏的ID
     */
    private String appID;
    /**
     * 游戏所属渠道
     */
    private String platform;
    /**
     * 拓展字段
     */
    private String tgKey;
    /**
     * APP的微信ID
     */
    private String weChatAppId;

    public InitParams(String appID, String platform, String tgKey, String weChatAppId) {
        this.appID = appID;
        this.platform = platform;
        this.tgKey = tgKey;
        this.weChatAppId = weChatAppId;
    }

    public String getAppID() {
        return appID;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTgKey() {
        return tgKey;
    }

    public String getWeChatAppId() {
        return weChatAppId;
    }
}
