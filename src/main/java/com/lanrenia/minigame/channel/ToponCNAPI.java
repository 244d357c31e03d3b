package com.lanrenia.minigame.channel;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.callback.ToponCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;

/**
 * Entry points for the Topon channel, addressed by ad code id. Each one hands on to ToponAdApi,
 * the TopOn path that MiniGameAPI runs, with the ids and views in CommonAdParams and the
 * ToponCallback behind an AdCallback.
 */
public class ToponCNAPI {

    /**
     * volatile is required for the double-checked lock in getInstance, so a thread outside the
     * lock never sees a partly constructed instance.
     */
    private volatile static ToponCNAPI INSTANCE;

    /**
     * The second null check inside the lock keeps two racing threads from each creating an
     * instance.
     */
    public static ToponCNAPI getInstance() {
        if (INSTANCE == null) {
            synchronized (ToponCNAPI.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ToponCNAPI();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化SDK
     *
     * @param application         application
     * @param toponAppId          topon后台申请的AppID
     * @param toponAppKey         topon后台申请的Key
     * @param isDebug             调试开关，即 InitParams.toponIsDebug
     * @param channel             渠道号
     */
    public void onApplication(Application application, String toponAppId, String toponAppKey,
                              boolean isDebug, String channel) {
        InitParams initParams = new InitParams();
        initParams.toponAppId = toponAppId;
        initParams.toponAppKey = toponAppKey;
        initParams.toponIsDebug = isDebug;
        ToponAdApi.getInstance().onApplicationCreate(application, initParams);
    }

    /**
     * Lifecycle hooks, handed on to ToponAdApi; it holds no activity here, so none is passed.
     */
    public void onDestroy() {
        ToponAdApi.getInstance().onActivityDestroy(null);
    }

    public void onPause() {
        ToponAdApi.getInstance().onActivityPause(null);
    }

    public void onResume() {
        ToponAdApi.getInstance().onActivityResume(null);
    }

    /**
     * 加载开屏广告
     *
     * @param adCodeId 广告代码位
     * @param adView   广告显示视图容器
     * @param callback 开屏广告错误数据回调
     */
    public void loadSplashAd(Activity activity, String adCodeId, ViewGroup adView, Object callback) {
        CommonAdParams params = new CommonAdParams();
        params.toponSplashAdCodeId = adCodeId;
        params.splashAdContainer = adView;
        ToponAdApi.getInstance().preloadSplashAd(activity, params, toAdCallback(callback));
    }

    /**
     * 加载Banner广告
     *
     * @param adCodeId 广告代码位
     */
    public void loadBannerAd(Activity activity, String adCodeId) {
        loadBannerAd(activity, adCodeId, null);
    }

    /**
     * 显示Banner广告
     *
     * @param adCodeId 广告代码位
     * @param adView   广告显示视图容器
     * @param width    宽
     * @param height   高
     * @param callback 加载完成与异常监听
     */
    public void showBannerAd(Activity activity, String adCodeId, ViewGroup adView, int width, int height,
                             ToponCallback callback) {
        CommonAdParams params = new CommonAdParams();
        params.toponBannerCodeId = adCodeId;
        params.bannerContainer = adView;
        params.bannerWidthPx = width;
        params.bannerHeightPx = height;
        ToponAdApi.getInstance().showBanner(activity, params, toAdCallback(callback));
    }

    /**
     * Overload of loadBannerAd that also takes a ToponCallback; the two-argument form comes here.
     */
    public void loadBannerAd(Activity activity, String adCodeId, ToponCallback callback) {
        CommonAdParams params = new CommonAdParams();
        params.toponBannerCodeId = adCodeId;
        ToponAdApi.getInstance().preloadBannerAd(activity, params, toAdCallback(callback));
    }

    /**
     * 加载信息流广告
     *
     * @param adCodeId 广告代码位
     * @param callback 信息流广告错误数据回调
     */
    public void loadFlowAd(Activity activity, String adCodeId, int width, int height, ToponCallback callback) {
        CommonAdParams params = new CommonAdParams();
        params.toponFlowAdCodeId = adCodeId;
        params.flowAdWPx = width;
        params.flowAdHPx = height;
        ToponAdApi.getInstance().preloadInformationFlowAd(activity, params, toAdCallback(callback));
    }

    /**
     * 展示信息流广告
     *
     * @param adCodeId 广告代码位
     * @param adView   广告显示视图容器
     * @param width    宽
     * @param height   高
     * @param callback 广告错误数据回调
     */
    public void showFlowAd(Activity activity, String adCodeId, ViewGroup adView, int width, int height,
                           ToponCallback callback) {
        CommonAdParams params = new CommonAdParams();
        params.toponFlowAdCodeId = adCodeId;
        params.flowAdContainer = adView;
        params.flowAdWPx = width;
        params.flowAdHPx = height;
        ToponAdApi.getInstance().showInformationFlowAd(activity, params, toAdCallback(callback));
    }

    /**
     * 加载插屏广告
     *
     * @param adCodeId 广告代码位
     * @param callback 插屏广告数据回调
     */
    public void loadInterstitialAd(Activity activity, String adCodeId, Object callback) {
        CommonAdParams params = new CommonAdParams();
        params.toponInterstitialAdCodeId = adCodeId;
        ToponAdApi.getInstance().preloadInterstitialAd(activity, params, toAdCallback(callback));
    }

    /**
     * 展示插屏广告
     *
     * @param adCodeId 广告代码位
     * @param callback 插屏广告错误数据回调
     */
    public void showInterstitialAd(Activity activity, String adCodeId, ToponCallback callback) {
        CommonAdParams params = new CommonAdParams();
        params.toponInterstitialAdCodeId = adCodeId;
        ToponAdApi.getInstance().showInterstitialAd(activity, params, toAdCallback(callback));
    }

    /**
     * The interstitial video pair takes a ToponCallback, unlike loadInterstitialAd, whose callback
     * parameter is a plain Object.
     */
    public void loadInterstitialAdVideo(Activity activity, String adCodeId, ToponCallback callback) {
        CommonAdParams params = new CommonAdParams();
        params.toponInterstitialVideoAdCodeId = adCodeId;
        ToponAdApi.getInstance().preloadFullScreenVideoAd(activity, params, toAdCallback(callback));
    }

    public void showInterstitialAdVideo(Activity activity, String adCodeId, ToponCallback callback) {
        CommonAdParams params = new CommonAdParams();
        params.toponInterstitialVideoAdCodeId = adCodeId;
        ToponAdApi.getInstance().showFullScreenVideoAd(activity, params, toAdCallback(callback));
    }

    /**
     * 展示开屏广告
     *
     * @param adCodeId 广告代码位
     * @param callback 开屏广告错误数据回调
     */
    public void showSplashAd(Activity activity, String adCodeId, ViewGroup container, ToponCallback callback) {
        CommonAdParams params = new CommonAdParams();
        params.toponSplashAdCodeId = adCodeId;
        params.splashAdContainer = container;
        ToponAdApi.getInstance().showSplashAd(activity, params, toAdCallback(callback));
    }

    /**
     * 加载激励视频广告
     *
     * @param adCodeId 广告代码位
     * @param userId   被奖励者的用户ID,选传参数,有用户账号体系时传入
     * @param extra    服务器回调透传	 设置服务器回调自定义参数
     * @param callback 激励视频广告错误数据回调
     */
    public void loadRewardAd(Activity activity, String adCodeId, String userId, String extra, ToponCallback callback) {
        ToponAdApi.getInstance().preloadRewardedAd(activity, rewardParams(adCodeId, userId, extra), toAdCallback(callback));
    }

    /**
     * 展示激励视频广告
     *
     * @param adCodeId 广告代码位
     * @param userId   被奖励者的用户ID,选传参数,有用户账号体系时传入
     * @param extra    服务器回调透传	 设置服务器回调自定义参数
     * @param callback 激励视频广告错误数据回调
     */
    public void showRewardAd(Activity activity, String adCodeId, String userId, String extra, ToponCallback callback) {
        ToponAdApi.getInstance().showRewardedAd(activity, rewardParams(adCodeId, userId, extra), toAdCallback(callback));
    }

    private CommonAdParams rewardParams(String adCodeId, String userId, String extra) {
        CommonAdParams params = new CommonAdParams();
        params.toponRewardAdCodeId = adCodeId;
        params.toponRewardAdUserId = userId;
        params.toponRewardAdUserData = extra;
        return params;
    }

    /**
     * The ToponCallback behind an AdCallback; null stays null. The callers pass Object where
     * they may hand in null.
     */
    private AdCallback toAdCallback(Object callback) {
        if (!(callback instanceof ToponCallback)) return null;
        final ToponCallback topon = (ToponCallback) callback;
        return new AdCallback() {
            @Override
            public void onAdLoadSuccess(String adType, String adPosition) {
                topon.onAdLoadSuccess();
            }

            @Override
            public void onAdShow(String adType, String adPosition, String adInfo) {
                topon.onAdShow(adInfo);
            }

            @Override
            public void onAdShowFailed(String adType, String adPosition, String adInfo, String errorMessage) {
                topon.onAdShowFailed();
            }

            @Override
            public void onAdClicked(String adType, String adPosition, String adInfo) {
                topon.onAdClicked(adInfo);
            }

            @Override
            public void onAdClose(String adType, String adPosition, String adInfo) {
                topon.onAdClose(adInfo);
            }

            @Override
            public void onAdSkippedVideo(String adType, String adPosition) {
            }

            @Override
            public void onAdCompleted(String adType, String adPosition, String adInfo) {
                topon.onAdCompleted(adInfo);
            }

            @Override
            public void onError(String adType, String adPosition, String adInfo, String errorMessage) {
                topon.onError(adInfo, errorMessage);
            }
        };
    }
}
