/*
 * Plain holder of app-wide configuration for analytics, social and ad services, grouped by vendor
 * prefix. Nearly every string defaults to empty rather than null, and every flag and size has a
 * fixed default, so a freshly built object is already complete and callers overwrite only the
 * fields they need. Nothing here reads, checks or combines the values.
 */
package com.lanrenia.minigame.api.params;

public class CommonAppInitParams {
    // 游戏sdk log打印
    public boolean isShowSMLog = true;

    // 广告类型
    public String adType = "";

    // cps统计
    public String cps_tg_key = "";
    public String cps_gid = "";
    public String cps_default_channel = "";
    public String cps_ad_type = "";
    public String cps_sub_tag = "";

    // 友盟统计appkey
    public String umengAppKey = "";
    public String umengPushSecret = "";
    public boolean isUmShowLog = false;

    public String wechatAppId = "";
    public String wechatAppSecret = "";

    public String qqAppId = "";
    public String qqAppSecret = "";

    // 头条sdk
    public String csjAppId = "";
    public String csjAppName = "";
    public boolean isCsjDebug = false;

    //广点通
    public String gdtAppId = "";

    public String cqAppId = "";

    // topon sdk
    public String toponAppId = "";
    public String toponAppKey = "";
    public boolean toponIsDebug = true;

    public String toponFlowPlacementId = "";
    public String toponRewardPlacementId = "";
    public String toponBannerPlacementId = "";
    public String toponInterstitialPlacementId = "";
    /**
     * Expected flow sizes default to zero; no size is computed here, unlike the screen-based
     * widths in CommonAdParams and InitParams.
     */
    public int toponFlowPlacementExpectWpx = 0;
    public int toponFlowPlacementExpectHpx = 0;
    public String topon_interstitialVideoAdCodeId = "";

    //233乐盟（华为）
    public String m233AppKey = "";

    public String cacheFlowPlacementId = "";
    public String cacheRewardPlacementId = "";
    public String cacheBannerPlacementId = "";
    public String cacheInterstitialPlacementId = "";
    public String cacheFullVideoPlacementId = "";

    // 头条sdk
    public String TTAppId = "";
    public boolean TTShowLog = true;

    /**
     * These KS fields and the lowercase ks fields below are separate; setting one does not fill
     * the other.
     */
    public String KSAppId = "";     // 不能为null
    public String KSAppName = "";   // 不能为null
    public boolean KSShowLog = true;

    public String m4399AppId = "";   // 4399 不能为null
    public String ksPosition = "";  // 快手 不能为null  快手激励广告位
    public String ksAppId = "";
    public String ksAppKey = "";
    public String ksRewardId = "";  // topon

    // 唯一的推啊appkey
    public String tuiaAppKey = "";
    public String tuiaAppSecret = "";

    public String fanyanAppKey = "";
    public String fanyanToponRewardId = "";
    /**
     * Defaults to true here while CommonActivityInitParams.isShowRefuse defaults to false; the two
     * fields are independent.
     */
    public boolean isShowRefuse = true;

    /**
     * All defaults come from the field initializers.
     */
    public CommonAppInitParams() {
    }

}
