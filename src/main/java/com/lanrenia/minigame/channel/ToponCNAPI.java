package com.lanrenia.minigame.channel;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.lanrenia.minigame.api.callback.ToponCallback;

/**
 * Entry points for the Topon channel, addressed by ad code id. Every method body in this class is
 * empty, so none of them loads, shows or invokes a callback.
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
     * @param toponAppKEY         topon后台申请的Key
     * @param isAllowPageTracking 设置是否页面跟踪
     * @param channel             渠道号
     */
    public void onApplication(Application application, String toponAppId, String toponAppKEY,
                              boolean isAllowPageTracking, String channel) {

    }

    /**
     * Lifecycle hooks with empty bodies; calling them in any order has no effect.
     */
    public void onDestroy() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * 加载开屏广告
     *
     * @param adCodeId 广告代码位
     * @param adView   广告显示视图容器
     * @param adError  开屏广告错误数据回调
     */
    public void loadSplashAd(Activity activity, String adCodeId, ViewGroup adView, Object adError) {

    }

    /**
     * 加载Banner广告
     *
     * @param adCodeId 广告代码位
     */
    public void loadBannerAd(Activity activity, String adCodeId) {
    }

    /**
     * 显示Banner广告
     *
     * @param adCodeId 广告代码位
     * @param adView   广告显示视图容器
     * @param width    宽
     * @param height   高
     * @param adError  加载完成与异常监听
     */
    public void showBannerAd(Activity activity, String adCodeId, ViewGroup adView, int width, int height,
                             ToponCallback adError) {
    }

    /**
     * Overload of loadBannerAd that also takes a ToponCallback. Like the two-argument form, its
     * body is empty.
     */
    public void loadBannerAd(Activity activity, String adCodeId, ToponCallback adError) {

    }

    /**
     * 加载信息流广告
     *
     * @param adCodeId 广告代码位
     * @param adError  信息流广告错误数据回调
     */
    public void loadFlowAd(Activity activity, String adCodeId, int width, int height, ToponCallback adError) {

    }

    /**
     * 展示信息流广告
     *
     * @param adCodeId 广告代码位
     * @param adView   广告显示视图容器
     * @param width    宽
     * @param height   高
     * @param adError  广告错误数据回调
     */
    public void showFlowAd(Activity activity, String adCodeId, ViewGroup adView, int width, int height,
                           ToponCallback adError) {

    }

    /**
     * 加载插屏广告
     *
     * @param adCodeId 广告代码位
     * @param adError  插屏广告数据回调
     */
    public void loadInterstitialAd(Activity activity, String adCodeId, Object adError) {
    }

    /**
     * 展示插屏广告
     *
     * @param adCodeId 广告代码位
     * @param adError  插屏广告错误数据回调
     */
    public void showInterstitialAd(Activity activity, String adCodeId, ToponCallback adError) {

    }

    /**
     * The interstitial video pair takes a ToponCallback, unlike loadInterstitialAd, whose callback
     * parameter is a plain Object.
     */
    public void loadInterstitialAdVideo(Activity activity, String adCodeId, ToponCallback adError) {
    }

    public void showInterstitialAdVideo(Activity activity, String adCodeId, ToponCallback adError) {

    }

    /**
     * 展示开屏广告
     *
     * @param adCodeId 广告代码位
     * @param adError  开屏广告错误数据回调
     */
    public void showSplashAd(Activity activity, String adCodeId, ViewGroup container, ToponCallback adError) {
    }

    /**
     * 加载激励视频广告
     *
     * @param adCodeId 广告代码位
     * @param userId   被奖励者的用户ID,选传参数,有用户账号体系时传入
     * @param extra    服务器回调透传	 设置服务器回调自定义参数
     * @param adError  激励视频广告错误数据回调
     */
    public void loadRewardAd(Activity activity, String adCodeId, String userId, String extra, ToponCallback adError) {

    }

    /**
     * 展示激励视频广告
     *
     * @param adCodeId 广告代码位
     * @param userId   被奖励者的用户ID,选传参数,有用户账号体系时传入
     * @param extra    服务器回调透传	 设置服务器回调自定义参数
     * @param adError  激励视频广告错误数据回调
     */
    public void showRewardAd(Activity activity, String adCodeId, String userId, String extra, ToponCallback adError) {

    }
}
