/*
 * Topon channel of the ad layer, kept as one lazily built instance that holds one AdLoader for
 * each of the six ad kinds. onApplicationCreate gives WebView a per-process data directory and
 * then starts ATSDK. Each preload or show call first fills in the placement id for its ad kind,
 * then hands the params and a wrapped callback to that kind's loader. Show calls also attach an
 * interceptor, which passes the ad info by reflection to a CPS helper class when that class is
 * present. Of the activity callbacks, only destroy does anything: it is forwarded to every loader.
 */
package com.lanrenia.minigame.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.lanrenia.minigame.AdImpl;
import com.lanrenia.minigame.api.ActivityLifecycle;
import com.lanrenia.minigame.api.ApplicationLifecycle;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.callback.AdInterceptor;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.ads.ToponAdFactory;
import com.lanrenia.minigame.common.AdFactory;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.channel.helper.AdCallbackHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Topon广告具体实现
 */
public class ToponAdApi extends AdImpl implements ApplicationLifecycle, ActivityLifecycle {

    /**
     * Log tag shared with the rest of the mini game SDK, so this channel's lines can be filtered
     * together with the other SDK output.
     */
    private static final String TAG = "MiniGameSDK";
    /**
     * This factory builds every loader below, and it is also passed to AdCallbackHelper together
     * with the loader on each call.
     */
    private AdFactory adFactory;
    private AdLoader rewardAdLoader;
    private AdLoader bannerAdLoader;
    private AdLoader splashAdLoader;
    private AdLoader flowAdLoader;
    private AdLoader interstitialAdLoader;
    private AdLoader fullscreenVideoAdLoader;


    /**
     * Volatile is required for the double-checked locking in getInstance: without it, another
     * thread could see a non-null reference to an object whose constructor has not finished.
     */
    private volatile static ToponAdApi instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance. After the first call, every caller gets the same object.
     */
    public static ToponAdApi getInstance() {
        if (instance == null) {
            synchronized (ToponAdApi.class) {
                if (instance == null) {
                    instance = new ToponAdApi();
                }
            }
        }
        return instance;
    }

    /**
     * The loaders are built here, on the first getInstance call, and this can happen before
     * onApplicationCreate has started ATSDK. Each string key selects the loader kind that
     * adFactory returns for that ad type.
     */
    private ToponAdApi() {
        //Topon广告平台构建
        adFactory = new ToponAdFactory();
        rewardAdLoader = adFactory.createAdLoader("rewardAd");
        bannerAdLoader = adFactory.createAdLoader("banner");
        splashAdLoader = adFactory.createAdLoader("splash");
        flowAdLoader = adFactory.createAdLoader("flowAd");
        interstitialAdLoader = adFactory.createAdLoader("Interstitial");
        fullscreenVideoAdLoader = adFactory.createAdLoader("fullVideo");
    }

    @Override
    public void onApplicationCreate(Application application, InitParams initParams) {

        // Logs both arguments through their toString, which is useful when checking that the host
        // passed the Topon app id and key.
        Log.d(TAG, "onApplicationCreate() called with: application = [" + application + "], " +
                "params = [" + initParams + "]");

        // 非主进程使用独立的WebView数据目录
        if (Build.VERSION.SDK_INT >= 28) {
            // Application.getProcessName exists only from API 28, which is why this branch sits
            // behind the SDK_INT check.
            String processName = Application.getProcessName();
            if (!application.getPackageName().equals(processName)) {//判断不等于默认进程名称
                // From API 28 Android does not let several processes share one WebView data
                // directory. A secondary process therefore gets a suffix named after itself, and
                // this must happen before that process creates any WebView.
                WebView.setDataDirectorySuffix(processName);
            }
        }

        /**
         * Topon广告平台初始化
         */
        ATSDK.init(application, initParams.toponAppId, initParams.toponAppKey);
        // Network debug logging is switched off here, after init, whatever the init params say.
        // integrationChecking then runs the SDK's own integration check against the application.
        ATSDK.setNetworkLogDebug(false);
        ATSDK.integrationChecking(application);
    }

    /**
     * 获取插屏广告参数
     */
    private CommonAdParams getInterstitialParams(CommonAdParams adParams) {
        // A null params object is replaced with an empty one, so the field assignment below cannot
        // throw. A non-null object is changed in place, and the caller's instance carries the
        // resolved id afterwards.
        if (adParams == null) {
            adParams = getEmptyCommonAdParams();
        }
        // The interstitial id is the value getConfig picks from the init-time placement id and the
        // one already on the params.
        adParams.toponInterstitialAdCodeId = getConfig(getInitParams().toponInterstitialPlacementId,
                adParams.toponInterstitialAdCodeId);
        return adParams;
    }

    /**
     * 获取全屏视频广告参数
     */
    private CommonAdParams getFullscreenVideoParams(CommonAdParams adParams) {
        if (adParams == null) {
            adParams = getEmptyCommonAdParams();
        }
        // Full-screen video reads and writes the interstitial-video fields, so it uses a different
        // id from the plain interstitial above.
        adParams.toponInterstitialVideoAdCodeId = getConfig(getInitParams().toponInterstitialVideoAdCodeId,
                adParams.toponInterstitialVideoAdCodeId);
        return adParams;
    }

    /**
     * 获取Banner参数
     */
    private CommonAdParams getBannerParams(CommonAdParams adParams) {
        if (adParams == null) {
            adParams = getEmptyCommonAdParams();
        }
        // Same pattern as the others: only toponBannerCodeId is touched, and the other banner
        // fields on the params are passed through as given.
        adParams.toponBannerCodeId = getConfig(getInitParams().toponBannerPlacementId, adParams.toponBannerCodeId);
        return adParams;
    }

    /**
     * 获取闪屏广告参数
     */
    private CommonAdParams getSplashParams(CommonAdParams adParams) {
        if (adParams == null) {
            adParams = getEmptyCommonAdParams();
        }
        // The splash container and any other splash settings on the params are left as the caller
        // set them; only the code id is resolved here.
        adParams.toponSplashAdCodeId = getConfig(getInitParams().toponSplashAdCodeId, adParams.toponSplashAdCodeId);
        return adParams;
    }

    private CommonAdParams getInformationFlowParams(CommonAdParams adParams) {
        if (adParams == null) {
            adParams = getEmptyCommonAdParams();
        }
        // Resolves only the flow ad id. The width, height and container set by ToponCNAPI reach
        // the loader unchanged.
        adParams.toponFlowAdCodeId = getConfig(getInitParams().toponFlowPlacementId, adParams.toponFlowAdCodeId);
        return adParams;
    }

    /**
     * 获取激励视频广告参数
     */
    private CommonAdParams getRewardParams(CommonAdParams adParams) {
        if (adParams == null) {
            adParams = getEmptyCommonAdParams();
        }
        // The reward user id and user data on the params are kept; only the code id is resolved.
        adParams.toponRewardAdCodeId = getConfig(getInitParams().toponRewardPlacementId, adParams.toponRewardAdCodeId);
        return adParams;
    }

    @Override
    public void preloadRewardedAd(Activity activity, CommonAdParams adParams) {
        // The short form passes a null listener, so only AdCallbackHelper's own handling runs for
        // this load.
        preloadRewardedAd(activity, adParams, null);
    }

    @Override
    public void preloadRewardedAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        adParams = getRewardParams(adParams);
        // Preloads pass a null interceptor, so loading an ad never reaches adShow. Only the show
        // path reports ad info.
        rewardAdLoader.loadAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, rewardAdLoader,
                adListener, null));
    }

    @Override
    public void showRewardedAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        adParams = getRewardParams(adParams);
        // Only show calls attach the interceptor, so each displayed ad reports its ad info
        // through adShow.
        rewardAdLoader.showAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, rewardAdLoader,
                adListener, getAdInterceptor()));
    }

    @Override
    public void preloadInformationFlowAd(Activity activity) {
        // Both short forms pass null params; getInformationFlowParams then builds empty params and
        // fills in the configured flow id.
        preloadInformationFlowAd(activity, null, null);
    }

    @Override
    public void preloadInformationFlowAd(Activity activity, AdCallback adListener) {
        preloadInformationFlowAd(activity, null, adListener);
    }

    @Override
    public void preloadInformationFlowAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        adParams = getInformationFlowParams(adParams);
        flowAdLoader.loadAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, flowAdLoader, adListener,
                null));
    }

    @Override
    public void showInformationFlowAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        adParams = getInformationFlowParams(adParams);
        flowAdLoader.showAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, flowAdLoader, adListener,
                getAdInterceptor()));
    }

    @Override
    public void preloadInterstitialAd(Activity activity) {
        // With null params and a null listener, the interstitial id comes entirely from what
        // getConfig resolves from the init params.
        preloadInterstitialAd(activity, null, null);
    }

    @Override
    public void preloadInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        adParams = getInterstitialParams(adParams);
        interstitialAdLoader.loadAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, interstitialAdLoader,
                adListener, null));
    }

    @Override
    public void showInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        adParams = getInterstitialParams(adParams);
        interstitialAdLoader.showAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, interstitialAdLoader,
                adListener, getAdInterceptor()));
    }

    @Override
    public void preloadFullScreenVideoAd(Activity activity) {
        // Same defaulting as the other short preload forms: empty params, with the id coming from
        // the init params.
        preloadFullScreenVideoAd(activity, null, null);
    }

    @Override
    public void preloadFullScreenVideoAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        adParams = getFullscreenVideoParams(adParams);
        fullscreenVideoAdLoader.loadAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory,
                fullscreenVideoAdLoader, adListener, null));
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        adParams = getFullscreenVideoParams(adParams);
        fullscreenVideoAdLoader.showAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory,
                fullscreenVideoAdLoader, adListener, getAdInterceptor()));
    }

    @Override
    public void preloadBannerAd(Activity activity) {
        // Preloading a banner with no container given; showBanner is the call that carries the
        // view.
        preloadBannerAd(activity, null, null);
    }

    @Override
    public void preloadBannerAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        adParams = getBannerParams(adParams);
        bannerAdLoader.loadAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, bannerAdLoader, adListener,
                null));
    }

    @Override
    public void showBanner(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        adParams = getBannerParams(adParams);
        bannerAdLoader.showAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, bannerAdLoader, adListener,
                getAdInterceptor()));
    }

    @Override
    public void preloadSplashAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        adParams = getSplashParams(adParams);
        splashAdLoader.loadAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, splashAdLoader, adListener,
                null));
    }

    @Override
    public void showSplashAd(Activity activity, CommonAdParams adParams, AdCallback adListener) {
        adParams = getSplashParams(adParams);
        splashAdLoader.showAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, splashAdLoader, adListener,
                getAdInterceptor()));
    }

    /**
     * A new interceptor is built per show call. It ignores adType and adPosition and forwards only
     * the ad info.
     */
    private AdInterceptor getAdInterceptor() {
        // The anonymous class captures this ToponAdApi, so adShow runs on the singleton.
        return new AdInterceptor() {
            @Override
            public void onAdShow(String adType, String adPosition, String adInfo) {
                // adType and adPosition are dropped; CpsHelper.adShow takes a single String.
                adShow(adInfo);
            }
        };
    }

    private void adShow(String adInfo) {
        try {
            // The helper is looked up by name at run time, so this module builds and runs without
            // it. If the class is absent, the ClassNotFoundException is caught below and the ad
            // flow goes on.
            Class<?> clazz = Class.forName("com.lanrenia.minigame.cps.CpsHelper");
            // 创建单例对象
            Object instance = clazz.getDeclaredMethod("getInstance").invoke(null);
            // 查找adShow方法并调用
            Method adShowMethod = clazz.getMethod("adShow", String.class);
            // getInstance is static, which is why it was invoked above with a null receiver.
            // adShow is then called on the object it returns.
            adShowMethod.invoke(instance, adInfo);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException e) {
            // The four reflection errors are only printed. None of them is rethrown, so a missing
            // helper or a failing adShow does not interrupt the ad callback that triggered it.
            e.printStackTrace();
        }
    }

    /**
     * Create, resume, pause and stop do nothing for this channel. Only destroy is forwarded, to
     * every loader.
     */
    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Destroy is passed to all six loaders in this fixed order. ToponCNAPI.onDestroy calls
        // this with a null activity, and each loader receives whatever was passed, null included.
        for (AdLoader loader : new AdLoader[]{rewardAdLoader, bannerAdLoader, splashAdLoader, flowAdLoader,
                interstitialAdLoader, fullscreenVideoAdLoader}) {
            loader.onActivityDestroy(activity);
        }
    }
}
