package com.lanrenia.minigame.api.callback;

/**
 * String tags for ad networks (CSJ to UNKNOWN) and ad formats (BANNER to SPLASH). All eight
 * methods are abstract, so an implementer must provide each one.
 */
public interface AdCallback {
    String CSJ = "csj";
    String TOPON = "topon";
    String HUAWEI = "huawei";

    String KS = "kuaishou";
    String FN = "fn";
    String MSDK = "msdk";
    String GDT = "gdt";
    String KDXF = "kedaxunfei";
    /**
     * The tag value is the digits "4399" only, not the constant name.
     */
    String M4399 = "4399";
    String UNKNOWN = "unknown";
    /**
     * 当前准备加载成功广告
     */
    String BANNER = "banner";
    /**
     * Tag comparisons are case-sensitive. INTERSTITIAL alone starts with a capital letter
     * ("Interstitial"), while the other format tags begin in lower case.
     */
    String INTERSTITIAL = "Interstitial";
    String REWARDAD = "rewardAd";
    String FLOWAD = "flowAd";
    String FULLVIDEO = "fullVideo";
    String SPLASH = "splash";
    /**
     * 加载xx广告成功
     * @param adType 广告类别
     * @param adPosition 广告类型的位置
     */
    void onAdLoadSuccess(String adType, String adPosition);

    /**
     * 展示xx广告成功，
     * @param adType
     * @param adPosition
     * @param adInfo
     */
    void onAdShow(String adType, String adPosition, String adInfo);

    /**
     * 展示xx广告失败，
     * @param adType
     * @param adPosition
     * @param adInfo
     */
    void onAdShowFailed(String adType, String adPosition, String adInfo, String errorMessage);

    /**
     * 点击xx广告成功
     * @param adType
     * @param adPosition
     * @param adInfo
     */
    void onAdClicked(String adType, String adPosition, String adInfo);

    /**
     * 关闭广告
     * @param adType
     * @param adPosition
     * @param adInfo
     */
    void onAdClose(String adType, String adPosition, String adInfo);

    /**
     * 跳过视频
     * @param adType
     * @param adPosition
     */
    void onAdSkippedVideo(String adType, String adPosition);
    /**
     * 激励视频播放完毕
     * @param adType
     * @param adPosition
     * @param adInfo
     */
    void onAdCompleted(String adType, String adPosition, String adInfo);

    void onError(String adType, String adPosition, String adInfo, String errorMessage);
}
