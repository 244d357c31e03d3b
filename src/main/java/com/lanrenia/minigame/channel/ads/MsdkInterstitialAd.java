/*
 * Loads a mediated interstitial ad and shows it as soon as it loads. showAd shows an ad that is
 * already ready, and otherwise starts a load. loadAd always loads, and its success path also
 * shows, so loading and showing are not separate here. Loading goes through loadAdWithCallback,
 * which requests now if the mediation config is loaded, or registers a config callback that
 * requests later with the stored activity. interstitialListener forwards show, click and close
 * events to the callback stored by the latest call.
 */
package com.lanrenia.minigame.channel.ads;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.helper.AdCallbackHelper;
import com.lanrenia.minigame.common.AdLoader;

/**
 * 插屏广告
 */
public class MsdkInterstitialAd extends AdLoader {
    private final static String TAG = "MiniGameSDK";
    /**
     * A new instance replaces this on every load.
     */
    private TTInterstitialAd mInterstitialAd;
    private Activity activity;

    private AdCallback callback;

    @Override
    public void loadAd(Activity activity, CommonAdParams params, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
        loadAdWithCallback(activity);
    }

    @Override
    public void showAd(Activity activity, CommonAdParams params, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // When nothing is ready, the load below shows the ad from its success callback.
        if(isReady()){
            showInterstitialAd();
        } else {
            loadAd(activity,params,callback);
        }
    }


    /**
     * 展示插屏广告，广告未准备好时只打印日志。
     */
    private void showInterstitialAd() {
        // Checked again because the load callback also calls this method, and the SDK may not
        // report the ad as ready.
        if (isReady()) {
            mInterstitialAd.showAd(this.activity);
        } else {
            Log.d(TAG, "广告还没有准备好，准备好才能播放哦~");
        }
    }

    private void loadAdWithCallback(final Activity activity) {
        // A null activity returns without notifying the callback.
        if (activity == null) {
            return;
        }
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadInteractionAd(activity);
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册AdSDK SDK配置更新监听
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Loads with the activity field, the one stored by the latest loadAd or showAd.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadInteractionAd(activity);
        }
    };

    /**
     * 加载插屏广告，加载成功后直接展示
     */
    private void loadInteractionAd(final Activity activity) {
        // The placement id comes from the InitParams cached under "SMG_PARAMS".
        InitParams initParams = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");

        mInterstitialAd = new TTInterstitialAd(activity, initParams.toponInterstitialPlacementId);
        TTVideoOption videoOption = AdCallbackHelper.getTTVideoOption2();
        // The event listener is attached before loading, so show, click and close reach the
        // callback.
        mInterstitialAd.setTTAdInterstitialListener(interstitialListener);
        // The template ad asks for an expected size of 600 by 600 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdStyleType(1)
                //模版广告需要设置期望广告的大小,单位dp
                .setImageAdSize(600, 600)
                .build();

        mInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                if (mInterstitialAd != null) {
                    Log.d(TAG, "ad load infos: " + mInterstitialAd.getAdLoadInfoList());
                }
                // The SDK's AdError is forwarded unchanged.
                AdCallbackHelper.onError(callback,adError);
            }

            @Override
            public void onInterstitialLoad() {
                Log.e(TAG, "load interaction ad success ! ");
                if (mInterstitialAd != null) {
                    Log.d(TAG, "ad load infos: " + mInterstitialAd.getAdLoadInfoList());
                }
                // Success is reported first, and then the ad is shown at once.
                AdCallbackHelper.onAdLoadSuccess(callback);
                showInterstitialAd();
            }
        });
    }

    /**
     * 插屏广告是否准备好
     *
     * @return true 代表广告可播放，false代表广告还未准备好
     */
    private boolean isReady() {
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    /**
     * Only show, click and close are forwarded to the callback; page-open and leave-app events are
     * only logged.
     */
    TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {

        /**
         * 广告展示回调，代表广告已经被成功展示。
         */
        @Override
        public void onInterstitialShow() {
            Log.d(TAG, "onInterstitialShow");
            AdCallbackHelper.onAdShow(callback);
        }

        /**
         * 广告被点击回调
         */
        @Override
        public void onInterstitialAdClick() {
            Log.d(TAG, "onInterstitialAdClick");
            AdCallbackHelper.onAdClicked(callback);
        }

        /**
         * 广告关闭的回调
         */
        @Override
        public void onInterstitialClosed() {
            Log.d(TAG, "onInterstitialClosed");
            AdCallbackHelper.onAdClose(callback);
        }

        /**
         * 广告打开一个新的页面时回调
         */
        @Override
        public void onAdOpened() {
            Log.d(TAG, "onAdOpened");
        }

        /**
         * 广告离开应用时回调
         */
        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "onAdLeftApplication");
        }
    };

    @Override
    public String getAdType() {
        // The ad type name this loader reports.
        return "Interstitial";
    }
}
