/*
 * Serves as the singleton ad entry point, routing each ad format to its own AdLoader made by
 * MsdkAdFactory. Activity lifecycle events fan out to all six loaders in a fixed order.
 * Application creation and activity creation also call TTAdManagerHolder. Each show call wraps the
 * caller's AdCallback with the helper in the channel.helper package, giving it the factory and the
 * matching loader, and then asks that loader to show the ad.
 */
package com.lanrenia.minigame.channel;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.lanrenia.minigame.AdImpl;
import com.lanrenia.minigame.api.ActivityLifecycle;
import com.lanrenia.minigame.api.ApplicationLifecycle;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.ads.MsdkAdFactory;
import com.lanrenia.minigame.common.AdFactory;
import com.lanrenia.minigame.common.AdLoader;

/**
 * @description MSDK api实现
 */
public class MsdkAdApi extends AdImpl implements ApplicationLifecycle, ActivityLifecycle {
    private static final String TAG = "MiniGameSDK";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MsdkAdApi instance;

    private MsdkAdApi() {

    }

    public static MsdkAdApi getInstance() {
        if (instance == null) {
            synchronized (MsdkAdApi.class) {
                if (instance == null) {
                    instance = new MsdkAdApi();
                }
            }
        }
        return instance;
    }

    /**
     * Fields initialise in textual order, so the factory must stay declared above the loaders it
     * creates. If it were moved below them, it would still be null and each createAdLoader call
     * would throw.
     */
    private AdFactory adFactory = new MsdkAdFactory();
    //    激励视频 Loader
    private AdLoader rewardAdLoader = adFactory.createAdLoader("rewardAd");
    //    Banner Loader
    private AdLoader bannerAdLoader = adFactory.createAdLoader("banner");
    //    splash Loader
    private AdLoader splashAdLoader = adFactory.createAdLoader("splash");
    //    flow Loader
    private AdLoader flowAdLoader = adFactory.createAdLoader("flowAd");
    //    Interstitial Loader
    private AdLoader interstitialAdLoader = adFactory.createAdLoader("Interstitial");
    //    full video Loader
    private AdLoader fullscreenVideoAdLoader = adFactory.createAdLoader("fullVideo");
    /**
     * Built after the six loader fields, so it holds their values rather than nulls. Its order
     * (reward, banner, splash, flow, interstitial, full video) is the order in which every
     * lifecycle event reaches the loaders.
     */
    private final AdLoader[] loaders = {rewardAdLoader, bannerAdLoader, splashAdLoader, flowAdLoader, interstitialAdLoader,
            fullscreenVideoAdLoader};


    @Override
    public void onActivityCreate(Activity activity) {
        // TTAdManagerHolder is handed the activity before any loader is told about it.
        TTAdManagerHolder.initUnitySdkBanner(activity);
        for (AdLoader loader : loaders) loader.onActivityCreate(activity);
    }

    @Override
    public void onActivityStop(Activity activity) {
        for (AdLoader loader : loaders) loader.onActivityStop(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        for (AdLoader loader : loaders) loader.onActivityPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        for (AdLoader loader : loaders) loader.onActivityResume(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Every loader is told, so each can drop what it holds for the activity.
        for (AdLoader loader : loaders) loader.onActivityDestroy(activity);
    }

    @Override
    public void onApplicationCreate(Application application, InitParams initParams) {
        Log.d(TAG, "onApplicationCreate() called with: application = [" + application + "], params = [" + initParams + "]");
        // Application-wide setup goes only to TTAdManagerHolder; the loaders receive no
        // application event.
        TTAdManagerHolder.init(application, initParams);
    }

    @Override
    public void showBanner(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        // The fully qualified name picks the AdCallbackHelper in the channel.helper package, not
        // the same-named class in this package. It receives the factory and loader along with the
        // caller's callback, and the wrapper, not the raw callback, goes to the loader.
        AdCallback wrappedCallback = com.lanrenia.minigame.channel.helper.AdCallbackHelper.getAdCallback(adFactory, bannerAdLoader, adCallback);
        bannerAdLoader.showAd(activity, commonAdParams, wrappedCallback);
    }

    @Override
    public void showRewardedAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        AdCallback wrappedCallback = com.lanrenia.minigame.channel.helper.AdCallbackHelper.getAdCallback(adFactory, rewardAdLoader, adCallback);
        rewardAdLoader.showAd(activity, commonAdParams, wrappedCallback);
    }

    @Override
    public void showInterstitialAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        AdCallback wrappedCallback = com.lanrenia.minigame.channel.helper.AdCallbackHelper.getAdCallback(adFactory, interstitialAdLoader, adCallback);
        interstitialAdLoader.showAd(activity, commonAdParams, wrappedCallback);
    }


    @Override
    public void showFullScreenVideoAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        AdCallback wrappedCallback = com.lanrenia.minigame.channel.helper.AdCallbackHelper.getAdCallback(adFactory, fullscreenVideoAdLoader, adCallback);
        fullscreenVideoAdLoader.showAd(activity, commonAdParams, wrappedCallback);
    }

    @Override
    public void showInformationFlowAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        AdCallback wrappedCallback = com.lanrenia.minigame.channel.helper.AdCallbackHelper.getAdCallback(adFactory, flowAdLoader, adCallback);
        flowAdLoader.showAd(activity, commonAdParams, wrappedCallback);
    }

    @Override
    public void showSplashAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        AdCallback wrappedCallback = com.lanrenia.minigame.channel.helper.AdCallbackHelper.getAdCallback(adFactory, splashAdLoader, adCallback);
        // Every show method pairs the loader given to the wrapper with the loader that shows the
        // ad, so both must change together when a format is added or altered.
        splashAdLoader.showAd(activity, commonAdParams, wrappedCallback);
    }

    @Override
    public void preloadBannerAd(Activity activity) {

    }

    @Override
    public void preloadRewardedAd(Activity activity, CommonAdParams commonAdParams) {

    }

    @Override
    public void preloadInterstitialAd(Activity activity) {

    }

    @Override
    public void preloadFullScreenVideoAd(Activity activity) {

    }

    @Override
    public void preloadInformationFlowAd(Activity activity) {

    }
}
