/*
 * Initialization settings passed to onApplicationCreate: log switch, game and cps identifiers, and
 * app and placement ids for the csj, kdxf and topon ad platforms. Strings default to empty except
 * the two cps defaults, while umengAppKey and weChatAppId have no initializer and stay null until
 * set.
 */
package com.lanrenia.minigame.api.params;

import com.blankj.utilcode.util.ScreenUtils;

public class InitParams {
    /**
     * 打印log信息
     */
    public boolean isShowSMLog = false;
    /**
     * 获取自己显示游戏id
     */
    public String gid = "";
    /**
     * cps游戏id
     */
    public String cpsKey = "";
    /**
     * 默认渠道情况下为：default
     */
    public String cpsDefaultChannel = "default";
    /**
     * 显示广告的方法,默认是csj,其他参照类名值
     */
    public String cpsAdType = "csj";
    /**
     * 需要传递给服务器的内容
     */
    public String cpsSubTag = "";

    // csjappid
    public String ttAppId = "";

    // 科大讯飞appid
    public String kdxfAppId = "";
    //科大讯飞广告位横幅
    public String kdxfBannerPlacementId = "";
    //科大讯飞广告位激励
    public String kdxfRewardPlacementId = "";
    //科大讯飞广告位开屏
    public String kdxfSplashPlacementId = "";
    //科大讯飞广告位全屏视频
    public String kdxfFullscreenPlacementId = "";
    //科大讯飞广告位插屏
    public String kdxfInterstitialPlacementId = "";

    // microsdk 的topon sdk
    public String toponAppId = "";
    public String toponAppKey = "";
    /**
     * Topon debug defaults to true even though isShowSMLog defaults to false; the two are set
     * separately.
     */
    public boolean toponIsDebug = true;

    public String toponFlowPlacementId = "";
    public String toponRewardPlacementId = "";
    public String toponBannerPlacementId = "";
    public String toponInterstitialPlacementId = "";

    /**
     * Although deprecated, this is still computed at construction as 80% of the app screen width,
     * so a 720 px width gives 576.
     */
    @Deprecated
    public int toponFlowPlacementExpectWpx = (int) (ScreenUtils.getAppScreenWidth() * 0.8);
    @Deprecated
    public int toponFlowPlacementExpectHpx = 0;

    public String toponInterstitialVideoAdCodeId = "";
    public String toponSplashAdCodeId = "";

    /**
     * 友盟的appkey
     */
    public String umengAppKey;

    /**
     * 微信的appid
     */
    public String weChatAppId;


}
