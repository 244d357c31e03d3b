package com.lanrenia.minigame;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.utils.AppUtil;

/**
 * Base class for ad implementations. The preload methods that take a callback only log by default,
 * so a subclass overrides the ones it supports. The abstract preload overloads and every show
 * method must be implemented.
 */
public abstract class AdImpl {

    private static final String TAG = Constants.TAG;

    /**
     * 预加载激励视频广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     * @param callback 加载回调
     */
    public void preloadRewardedAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // The default only logs and never calls the callback, so a caller waiting on it gets no
        // result unless a subclass overrides this.
        Log.d(TAG, "preloadRewardedAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    /**
     * 预加载插屏广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     * @param callback 加载回调
     */
    public void preloadInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "preloadInterstitialAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], adCallback = [" + callback + "]");
    }

    /**
     * 预加载全屏视频广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     * @param callback 加载回调
     */
    public void preloadFullScreenVideoAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "preloadFullScreenVideoAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], adCallback = [" + callback + "]");
    }

    /**
     * 预加载banner广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     * @param callback 加载回调
     */
    public void preloadBannerAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "preloadBannerAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], adCallback = [" + callback + "]");
    }

    /**
     * 预加载开屏广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     * @param callback 加载回调
     */
    public void preloadSplashAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "preloadSplashAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], adCallback = [" + callback + "]");
    }

    /**
     * 预加载信息流广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     * @param callback 加载回调
     */
    public void preloadInformationFlowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "preloadInformationFlowAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], adCallback = [" + callback + "]");
    }

    /**
     * 预加载信息流广告
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public void preloadInformationFlowAd(Activity activity, final AdCallback callback) {
        // Overload without adParams; the default likewise only logs and leaves the callback
        // uncalled.
        Log.d(TAG, "preloadInformationFlowAd() called with: activity = [" + activity + "], adCallback = [" + callback + "]");
    }

    /**
     * 预加载激励视频广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     */
    public abstract void preloadRewardedAd(Activity activity, CommonAdParams adParams);

    /**
     * 预加载插屏广告
     *
     * @param activity 上下文
     */
    public abstract void preloadInterstitialAd(Activity activity);

    /**
     * 预加载全屏视频广告
     *
     * @param activity 上下文
     */
    public abstract void preloadFullScreenVideoAd(Activity activity);

    /**
     * 预加载banner广告
     *
     * @param activity 上下文
     */
    public abstract void preloadBannerAd(Activity activity);

    /**
     * 预加载信息流广告
     *
     * @param activity 上下文
     */
    public abstract void preloadInformationFlowAd(Activity activity);

    /**
     * 展示激励视频广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     * @param callback 广告展示回调
     */
    public abstract void showRewardedAd(Activity activity, CommonAdParams adParams, AdCallback callback);

    /**
     * 展示插屏广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     * @param callback 广告展示回调
     */
    public abstract void showInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback callback);

    /**
     * 展示全屏视频广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     * @param callback 广告展示回调
     */
    public abstract void showFullScreenVideoAd(Activity activity, CommonAdParams adParams, AdCallback callback);

    /**
     * 展示banner广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     * @param callback 广告展示回调
     */
    public abstract void showBanner(Activity activity, CommonAdParams adParams, AdCallback callback);

    /**
     * 展示开屏广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     * @param callback 广告展示回调
     */
    public abstract void showSplashAd(Activity activity, CommonAdParams adParams, AdCallback callback);

    /**
     * 展示信息流广告
     *
     * @param activity 上下文
     * @param adParams 广告参数
     * @param callback 广告展示回调
     */
    public abstract void showInformationFlowAd(Activity activity, CommonAdParams adParams, AdCallback callback);

    /**
     * 获取空的广告对象
     *
     * @return 里面任何参数都没有值
     */
    public CommonAdParams getEmptyCommonAdParams() {
        // A new instance on every call, so a caller may change it without affecting others.
        return new CommonAdParams();
    }

    /**
     * 获取配置参数，判断是否为空，如果为空返回默认值
     *
     * @param value        参数值
     * @param defaultValue 默认参数值
     * @return 参数值，如果为空返回默认值
     */
    public String getConfig(String value, String defaultValue) {
        // Null and the empty string both fall back: getConfig("", "x") and getConfig(null, "x")
        // return "x". A blank " " has length 1, so it is returned as is.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public InitParams getInitParams() {
        // Reads the InitParams kept in the memory cache under Constants.CACHE_TAG. The cast throws
        // ClassCastException if some other type was stored under that key.
        InitParams params = (InitParams) CacheMemoryUtils.getInstance().get(Constants.CACHE_TAG);
        // Before anything is cached, this returns a new empty InitParams, not null. It is not put
        // into the cache, so changes to it are lost.
        if (params == null) return new InitParams();
        return params;
    }

    //开启硬件加速功能
    public void startHardwareAccelerated(Activity activity) {
        // activity must not be null, because its window is read here.
        AppUtil.startHardwareAccelerated(activity.getWindow());
    }
}
