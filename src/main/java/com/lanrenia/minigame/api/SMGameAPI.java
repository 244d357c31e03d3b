/*
 * Facade that routes app and activity lifecycle callbacks, permission results, ad display and
 * preload requests, ad event reports and log events to one SMCSJSDK, held by a lazily created
 * singleton. getInstance builds that SDK object before publishing the instance, and every other
 * method delegates to the sdk field. Most methods forward their arguments unchanged. The
 * exceptions are debug logging in the three ad event calls, logDot overloads that swap the context
 * or fill in an argument, and preload overloads that supply a null callback.
 */
package com.lanrenia.minigame.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lanrenia.minigame.AdImpl;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.SMCSJSDK;
import com.lanrenia.minigame.impl.CommonImpl;
import com.lanrenia.minigame.impl.LifecycleInterface;

/**
 * 推荐该类统一做代理访问层
 */
public class SMGameAPI extends AdImpl implements LifecycleInterface, CommonImpl {
    private final static String TAG = "SMGameAPI";
    /**
     * Volatile, so a thread that sees a non-null INSTANCE also sees the sdk field written before
     * publication; without it the double-checked lock could expose an object whose sdk is still
     * null.
     */
    private static volatile SMGameAPI INSTANCE;
    public static SMGameAPI getInstance() {
        // The first check skips locking once the singleton exists; the second check inside the
        // lock stops two racing threads from each creating one.
        if (INSTANCE == null) {
            synchronized (SMGameAPI.class) {
                if (INSTANCE == null) {
                    SMGameAPI api = new SMGameAPI();
                    // sdk is assigned only here, before the instance is published. An object made
                    // with new SMGameAPI() has a null sdk, so every method would throw; use getInstance.
                    api.sdk = new SMCSJSDK();
                    INSTANCE = api;
                }
            }
        }
        return INSTANCE;
    }

    private SMCSJSDK sdk;


    @Override
    public void onApplicationCreate(Application application, InitParams initParams) {
        sdk.onApplicationCreate(application, initParams);
    }

    @Override
    public void onActivityCreate(Context context) {
        sdk.onActivityCreate(context);
    }

    @Override
    public void onActivityResume(Context context) {
        sdk.onActivityResume(context);
    }

    @Override
    public void onActivityPause(Context context) {
        sdk.onActivityPause(context);
    }

    @Override
    public void onActivityStop(Context context) {
        sdk.onActivityStop(context);
    }

    @Override
    public void onActivityDestroy(Context context) {
        sdk.onActivityDestroy(context);
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // The permission and result arrays pass through as received, with no length or null checks
        // here.
        sdk.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    /**
     * 广告
     * 广告确保在某个广告位在某个广告展示才调用一次
     */
    @Override
    public void adShow(Context context, String adPosition, String adInfo) {
        // Logs every argument, including the Context's toString, at debug level before forwarding;
        // adClick and adClickSuccess follow the same pattern.
        Log.d(TAG, "adShow() called with: context = [" + context + "], adPosition = [" + adPosition + "], adInfo = [" + adInfo + "]");
        sdk.adShow(context, adPosition, adInfo);
    }

    /**
     * 广告
     * 广告每次点击都要调用
     */
    @Override
    public void adClick(Context context, String adPosition, String adInfo) {
        Log.d(TAG, "adClick() called with: context = [" + context + "], adPosition = [" + adPosition + "], adInfo = [" + adInfo + "]");
        sdk.adClick(context, adPosition, adInfo);
    }

    /**
     * 广告
     * 广告点击成功，成功跳转才调用一次。
     */
    @Override
    public void adClickSuccess(Context context, String adPosition, String adInfo) {
        Log.d(TAG, "adClickSuccess() called with: context = [" + context + "], adPosition = [" + adPosition + "], adInfo = [" + adInfo + "]");
        sdk.adClickSuccess(context, adPosition, adInfo);
    }


    @Override
    public void setSimulateClick(View view) {
        sdk.setSimulateClick(view);
    }

    /**
     * 上报接口
     */
    @Override
    public void logReportInfo(Activity context, String adType, String adPosition, String adInfo, String errorInfo) {
        // Report calls forward unchanged with no local logging, unlike the ad event calls above.
        sdk.logReportInfo(context, adType, adPosition, adInfo, errorInfo);
    }
    @Override
    public void logReportDebug(Activity context, String adType, String adPosition, String adInfo, Throwable throwable) {
        sdk.logReportDebug(context, adType, adPosition, adInfo, throwable);
    }
    @Override
    public void logReportWarn(Activity context, String adType, String adPosition, String adInfo, String errorInfo) {
        sdk.logReportWarn(context, adType, adPosition, adInfo, errorInfo);
    }
    @Override
    public void logReportError(Activity context, String adType, String adPosition, String adInfo, Throwable throwable) {
        sdk.logReportError(context, adType, adPosition, adInfo, throwable);
    }

    @Override
    public void logDot(Activity context, String key, String subKey, String subKey2) {
        // Swaps the Activity for its application Context and reuses the Context overload, so this
        // path never hands the Activity itself to the SDK; the three-argument form below passes
        // the Activity directly.
        logDot(context.getApplicationContext(), key, subKey, subKey2);
    }

    /**
     * Not part of the interface; it accepts any Context, so callers without an Activity can log.
     */
    public void logDot(Context context, String key, String subKey, String subKey2) {
        sdk.logDot(context, key, subKey, subKey2);
    }

    @Override
    public void logDot(Activity context, String key, String subKey) {
        sdk.logDot(context, key, subKey);
    }

    public void logDot(String key) {
        // Forwards the key with an empty string as the second argument and no Context at all.
        sdk.logDot(key, "");
    }


    /**
     * 广告
     */



    @Override
    public void showBanner(Activity context, CommonAdParams params, AdCallback adCallback) {
        sdk.showBanner(context, params, adCallback);
    }

    @Override
    public void showInterstitialAd(Activity context, CommonAdParams params, AdCallback adCallback) {
        sdk.showInterstitialAd(context, params, adCallback);
    }

    @Override
    public void showRewardedAd(Activity context, CommonAdParams params, AdCallback adCallback) {
        sdk.showRewardedAd(context, params, adCallback);
    }

    @Override
    public void showFullScreenVideoAd(Activity context, CommonAdParams params, AdCallback adCallback) {
        sdk.showFullScreenVideoAd(context, params, adCallback);
    }

    @Override
    public void showInformationFlowAd(Activity context, CommonAdParams params, AdCallback adCallback) {
        sdk.showInformationFlowAd(context, params, adCallback);
    }

    @Override
    public void showSplashAd(Activity context, CommonAdParams params, AdCallback adCallback) {
        sdk.showSplashAd(context, params, adCallback);
    }

    @Override
    public void preloadBannerAd(Activity context) {
        sdk.preloadBannerAd(context);
    }

    public void preloadBannerAd(Activity context, AdCallback adCallback) {
        sdk.preloadBannerAd(context, adCallback);
    }

    @Override
    public void preloadInterstitialAd(Activity context) {
        sdk.preloadInterstitialAd(context);
    }

    public void preloadInterstitialAd(Activity context, AdCallback adCallback) {
        sdk.preloadInterstitialAd(context, adCallback);
    }

    @Override
    public void preloadFullScreenVideoAd(Activity context) {
        sdk.preloadFullScreenVideoAd(context);
    }
    public void preloadFullScreenVideoAd(Activity context, AdCallback adCallback) {
        // Calls the SDK's interstitial video preload, whereas the one-argument overload calls its
        // full-screen video preload.
        sdk.preloadInterstitialVideoAd(context, adCallback);
    }

    @Override
    public void preloadRewardedAd(Activity context, CommonAdParams params) {
        sdk.preloadRewardedAd(context, params);
    }

    @Override
    public void preloadRewardedAd(Activity context, CommonAdParams params, AdCallback adCallback) {
        sdk.preloadRewardedAd(context, params, adCallback);
    }

    @Override
    public void preloadInformationFlowAd(Activity context) {
        // Delegates with a null callback, so the SDK receives null for adCallback; preloadSplashAd
        // below does the same.
        preloadInformationFlowAd(context, null);
    }

    @Override
    public void preloadInformationFlowAd(Activity context, AdCallback adCallback) {
        sdk.preloadInformationFlowAd(context, adCallback);
    }

    public void preloadSplashAd(Activity context, CommonAdParams params) {
        preloadSplashAd(context, params, null);
    }

    @Override
    public void preloadSplashAd(Activity context, CommonAdParams params, AdCallback adCallback) {
        sdk.preloadSplashAd(context, params, adCallback);
    }
}
