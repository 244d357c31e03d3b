/*
 * Drives ToponCNAPI for each ad format on top of SDK; resume, pause and destroy also reach
 * ToponCNAPI after the base call. Preload methods take placement ids from getInitParams(). Show
 * methods read the InitParams cached under "SMG_PARAMS", settle each ad id through getConfig and
 * store it back into the caller's CommonAdParams. Every ad request gets its listener from
 * AdCallbackHelper.getTopOnAdCallback with one of six type tags, the same strings used as loader
 * keys in MsdkAdApi, so a format reports the same type whether it was preloaded or shown.
 */
package com.lanrenia.minigame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.impl.SDK;
import com.lanrenia.minigame.utils.ChannelUtil;

/**
 * @description TopOn 通道广告
 */
public class SMCSJSDK extends SDK {
    private static final String TAG = "SMGParams";

    @Override
    public void onApplicationCreate(Application application, InitParams params) {
        super.onApplicationCreate(application, params);
        // The base call runs first, and the topon values are then read from the "SMG_PARAMS" cache
        // entry rather than from params. An InitParams must therefore be stored under that key
        // before this line, or the field access fails.
        InitParams initParams = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        ToponCNAPI.getInstance().onApplication(application, initParams.toponAppId, initParams.toponAppKey, initParams.toponIsDebug, ChannelUtil.getChannel(application));
    }

    @Override
    public void onActivityCreate(Context context) {
        super.onActivityCreate(context);
    }

    @Override
    public void onActivityResume(Context context) {
        super.onActivityResume(context);
        // Each of resume, pause and destroy reaches ToponCNAPI only after the base SDK has handled
        // it.
        ToponCNAPI.getInstance().onResume();
    }

    @Override
    public void onActivityPause(Context context) {
        super.onActivityPause(context);
        ToponCNAPI.getInstance().onPause();
    }

    @Override
    public void onActivityStop(Context context) {
        super.onActivityStop(context);
    }

    @Override
    public void onActivityDestroy(Context context) {
        super.onActivityDestroy(context);
        ToponCNAPI.getInstance().onDestroy();
    }

    @Override
    public void preloadBannerAd(Activity activity) {
        ToponCNAPI.getInstance().loadBannerAd(activity, getInitParams().toponBannerPlacementId);
    }

    public void preloadBannerAd(Activity activity, AdCallback adCallback) {
        // The overloads with and without a callback differ only in the listener. A null AdCallback
        // becomes a null ToponCallback, and preloadInterstitialAd passes null directly, which
        // amounts to the same thing.
        ToponCNAPI.getInstance().loadBannerAd(activity, getInitParams().toponBannerPlacementId, AdCallbackHelper.getTopOnAdCallback(adCallback, "banner"));
    }

    @Override
    public void preloadInterstitialAd(Activity activity) {
        ToponCNAPI.getInstance().loadInterstitialAd(activity, getInitParams().toponInterstitialPlacementId, null);
    }

    public void preloadInterstitialAd(Activity activity, AdCallback adCallback) {
        ToponCNAPI.getInstance().loadInterstitialAd(activity, getInitParams().toponInterstitialPlacementId, AdCallbackHelper.getTopOnAdCallback(adCallback, "Interstitial"));
    }

    public void preloadSplashAd(Activity activity, CommonAdParams commonAdParams) {
        ToponCNAPI.getInstance().loadSplashAd(activity, getInitParams().toponSplashAdCodeId, commonAdParams.splashAdContainer, null);
    }

    @Override
    public void preloadSplashAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        ToponCNAPI.getInstance().loadSplashAd(activity, getInitParams().toponSplashAdCodeId, commonAdParams.splashAdContainer, AdCallbackHelper.getTopOnAdCallback(adCallback, "splash"));
    }


    @Override
    public void preloadFullScreenVideoAd(Activity activity) {
        // Full-screen video preloads through the interstitial video id and is tagged "fullVideo",
        // matching showFullScreenVideoAd.
        preloadInterstitialVideoAd(activity, null);
    }

    public void preloadInterstitialVideoAd(Activity activity, AdCallback adCallback) {
        ToponCNAPI.getInstance().loadInterstitialAdVideo(activity, getInitParams().toponInterstitialVideoAdCodeId, AdCallbackHelper.getTopOnAdCallback(adCallback, "fullVideo"));
    }

    @Override
    public void preloadRewardedAd(Activity activity, CommonAdParams commonAdParams) {
        preloadRewardedAd(activity, commonAdParams, null);
    }

    @Override
    public void preloadRewardedAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        // Reward ads also carry the user id and user data from commonAdParams, so commonAdParams
        // must not be null here, even when only preloading.
        ToponCNAPI.getInstance().loadRewardAd(activity, getInitParams().toponRewardPlacementId
                , commonAdParams.toponRewardAdUserId, commonAdParams.toponRewardAdUserData, AdCallbackHelper.getTopOnAdCallback(adCallback, "rewardAd"));
    }

    @Override
    public void preloadInformationFlowAd(Activity activity) {
        preloadInformationFlowAd(activity, null);
    }

    @Override
    public void preloadInformationFlowAd(Activity activity, AdCallback adCallback) {
        InitParams initParams = getInitParams();
        ToponCNAPI.getInstance().loadFlowAd(activity,
                initParams.toponFlowPlacementId
                , initParams.toponFlowPlacementExpectWpx, initParams.toponFlowPlacementExpectHpx, AdCallbackHelper.getTopOnAdCallback(adCallback, "flowAd"));
    }

    @Override
    public void showSplashAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        // The base splash handling runs before the id is resolved and the ad is shown.
        super.showSplashAd(activity, commonAdParams, adCallback);
        InitParams initParams = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        // getConfig settles between the cached init id and the id already in commonAdParams.
        // Writing the result back means the caller's object keeps the id that was used.
        commonAdParams.toponSplashAdCodeId = getConfig(initParams.toponSplashAdCodeId, commonAdParams.toponSplashAdCodeId);
        ToponCNAPI.getInstance().showSplashAd(activity, commonAdParams.toponSplashAdCodeId, commonAdParams.splashAdContainer, AdCallbackHelper.getTopOnAdCallback(adCallback, "splash"));
    }

    @Override
    public void showBanner(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        InitParams initParams = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        // Beyond the id, banner display needs the container, width and height taken from
        // commonAdParams.
        commonAdParams.toponBannerCodeId = getConfig(initParams.toponBannerPlacementId, commonAdParams.toponBannerCodeId);
        ToponCNAPI.getInstance().showBannerAd(activity, commonAdParams.toponBannerCodeId,
                commonAdParams.bannerContainer, commonAdParams.bannerWidthPx, commonAdParams.bannerHeightPx, AdCallbackHelper.getTopOnAdCallback(adCallback, "banner"));
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        // The flag is cleared again after the call, so the same object can later ask for a plain
        // interstitial.
        commonAdParams.isInterstitialVideo = true;
        showInterstitialAd(activity, commonAdParams, adCallback);
        commonAdParams.isInterstitialVideo = false;
    }

    @Override
    public void showInterstitialAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        InitParams initParams = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        // The flag set by showFullScreenVideoAd selects the interstitial video id and the
        // "fullVideo" tag. Otherwise the plain interstitial placement and the "Interstitial" tag
        // are used, and each branch overwrites only its own id field.
        if (commonAdParams.isInterstitialVideo) {
            commonAdParams.toponInterstitialVideoAdCodeId = getConfig(initParams.toponInterstitialVideoAdCodeId, commonAdParams.toponInterstitialVideoAdCodeId);
            ToponCNAPI.getInstance().showInterstitialAdVideo(activity, commonAdParams.toponInterstitialVideoAdCodeId, AdCallbackHelper.getTopOnAdCallback(adCallback, "fullVideo"));
        } else {
            commonAdParams.toponInterstitialAdCodeId = getConfig(initParams.toponInterstitialPlacementId, commonAdParams.toponInterstitialAdCodeId);
            ToponCNAPI.getInstance().showInterstitialAd(activity, commonAdParams.toponInterstitialAdCodeId, AdCallbackHelper.getTopOnAdCallback(adCallback, "Interstitial"));
        }
    }

    @Override
    public void showRewardedAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        InitParams initParams = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        // Rewarded show passes the same user id and user data fields as the preload, so both calls
        // send identical reward data when commonAdParams is reused.
        commonAdParams.toponRewardAdCodeId = getConfig(initParams.toponRewardPlacementId, commonAdParams.toponRewardAdCodeId);
        ToponCNAPI.getInstance().showRewardAd(activity, commonAdParams.toponRewardAdCodeId, commonAdParams.toponRewardAdUserId, commonAdParams.toponRewardAdUserData, AdCallbackHelper.getTopOnAdCallback(adCallback, "rewardAd"));
    }


    @Override
    public void showInformationFlowAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        InitParams initParams = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        // The resolved flow id is shown in flowAdContainer at flowAdWPx by flowAdHPx, taken from
        // the caller rather than from the init params used by preloading.
        commonAdParams.toponFlowAdCodeId = getConfig(initParams.toponFlowPlacementId, commonAdParams.toponFlowAdCodeId);
        ToponCNAPI.getInstance().showFlowAd(activity,
                commonAdParams.toponFlowAdCodeId, commonAdParams.flowAdContainer, commonAdParams.flowAdWPx, commonAdParams.flowAdHPx
                , AdCallbackHelper.getTopOnAdCallback(adCallback, "flowAd"));
    }
}
