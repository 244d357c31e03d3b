/*
 * Loads a splash ad through the msdk TTSplashAd API and shows it as soon as it loads. showAd
 * stores the caller's callback and container in fields and then calls loadAd, so it has to come
 * first: the load-success branch shows into that container, and the display listener reports to
 * that callback field. loadAd reads InitParams from the in-memory cache and builds a new ad object
 * for the cached splash code id. It requests a 1080x1920 image with a 4000 timeout. Load results
 * go to loadAd's callback parameter, while show, click, skip and dismiss events go through
 * mSplashAdListener.
 */
package com.lanrenia.minigame.channel.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.helper.AdCallbackHelper;
import com.lanrenia.minigame.common.AdLoader;

public class MsdkSplashAd extends AdLoader {

    private static final String TAG = "MiniGameSDK";
    /**
     * Passed as the last argument of mTTSplashAd.loadAd; when it runs out, onAdLoadTimeout fires
     * instead of a success or failure.
     */
    private static final int AD_TIME_OUT = 4000; //设置开屏超时时间
    /**
     * Replaced by a new instance on every loadAd call, so the load callbacks always check the most
     * recent ad.
     */
    private TTSplashAd mTTSplashAd;
    /**
     * Set only by showAd and read only by mSplashAdListener; the load callbacks use loadAd's own
     * callback parameter instead.
     */
    private AdCallback callback;
    /**
     * Set by showAd before it loads; onSplashAdLoadSuccess shows the ad into this container.
     */
    private ViewGroup mSplashContainer;

    private boolean isBaiduSplashAd = false;

    @Override
    public void loadAd(final Activity activity, CommonAdParams adParams, AdCallback callback) {
        // InitParams must be cached under "SMG_PARAMS" before this runs: if nothing is stored
        // under that key, get returns null and the field access below throws a
        // NullPointerException.
        InitParams params = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        mTTSplashAd = new TTSplashAd(activity, params.toponSplashAdCodeId);
        // The display listener is attached before loading, so events from the ad that is shown
        // reach the callback field.
        mTTSplashAd.setTTAdSplashListener(mSplashAdListener);

        AdSlot adSlot = new AdSlot.Builder()
                .setImageAdSize(1080, 1920)
                .build();

        mTTSplashAd.loadAd(adSlot, null, new TTSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                //开屏广告加载失败
                AdCallbackHelper.onError(callback, adError);
                Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                if (mTTSplashAd != null) {
                    Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                //开屏广告加载成功
                if (mTTSplashAd != null) {
                    // The ad is shown right after it loads, with no separate show step.
                    mTTSplashAd.showAd(mSplashContainer);
                    // 6 is the Baidu ad network platform id
                    isBaiduSplashAd = mTTSplashAd.getAdNetworkPlatformId() == 6;
                    if (mTTSplashAd != null) {
                        Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList());
                    }
                    // Completion is reported right after showAd is called, so it comes before the
                    // skip or dismiss events that close the ad.
                    AdCallbackHelper.onAdCompleted(callback);
                }
                Log.e(TAG, "load splash ad success ");
            }

            @Override
            public void onAdLoadTimeout() {
                Log.i(TAG, "开屏广告加载超时.......");
                //开屏广告加载超时
                if (mTTSplashAd != null) {
                    Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList());
                }
                // A timeout reaches the caller as a show failure, not through onError.
                AdCallbackHelper.onAdShowFailed(callback);
            }
        }, AD_TIME_OUT);
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        this.callback = callback;
        mSplashContainer = adParams.splashAdContainer;
        loadAd(activity, adParams, callback);
    }

    @Override
    public String getAdType() {
        return "splash";
    }

    /**
     * Display events go to the callback field. Skip and dismiss both map to onAdClose, so the
     * caller gets a close whether the user skips or the countdown ends.
     */
    TTSplashAdListener mSplashAdListener = new TTSplashAdListener() {

        @Override
        public void onAdClicked() {
            //开屏广告点击回调
            Log.d(TAG, "onAdClicked");
            AdCallbackHelper.onAdClicked(callback);
        }

        @Override
        public void onAdShow() {
            //开屏广告展示回调
            Log.d(TAG, "onAdShow");
            AdCallbackHelper.onAdShow(callback);
        }

        @Override
        public void onAdSkip() {
            //开屏广告点击跳过回调
            Log.d(TAG, "onAdSkip");
            AdCallbackHelper.onAdClose(callback);
        }

        @Override
        public void onAdDismiss() {
            //开屏广告关闭(倒计时结束)回调
            Log.d(TAG, "onAdDismiss");
            AdCallbackHelper.onAdClose(callback);
        }

    };


}
