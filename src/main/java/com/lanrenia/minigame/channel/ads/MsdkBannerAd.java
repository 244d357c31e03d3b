/*
 * Loads a mediated banner into the container given in the ad params and passes its load, show,
 * click and close events on to the game's AdCallback. Every load goes through loadAdWithCallback.
 * If the mediation config is already present, the banner is built at once; otherwise a config
 * callback is registered and builds it when the config arrives. Each load destroys and replaces
 * the previous banner view. onActivityDestroy tears down the banner, unregisters the config
 * callback and drops the game callback.
 */
package com.lanrenia.minigame.channel.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.helper.AdCallbackHelper;
import com.lanrenia.minigame.common.AdLoader;

public class MsdkBannerAd extends AdLoader {

    private static final String TAG = "MiniGameSDK";

    /**
     * Created lazily on the first loadAd and cleared in onActivityDestroy. It captures the
     * activity passed to that first call, so a later config-driven load uses that activity rather
     * than the one from a newer call.
     */
    private TTSettingConfigCallback mSettingConfigCallback = null;

    private ViewGroup mBannerContainer;
    private TTBannerViewAd mTTBannerViewAd;
    private AdCallback callback;
    /**
     * Set only by showAd and cleared on the first onAdShow. A show event therefore reaches the
     * callback once per showAd call, and never for a plain loadAd or for later banner refreshes.
     */
    private boolean isLoading;

    @Override
    public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        this.callback = callback;
        if (mSettingConfigCallback == null) {
            mSettingConfigCallback = new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    Log.e(TAG, "load ad 在config 回调中加载广告");
                    loadBannerAd(activity);
                }
            };
        }
        // The container is read again on every load, and the load callbacks clear and fill
        // whichever container was set last.
        mBannerContainer = adParams.bannerContainer;
        loadAdWithCallback(activity);
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        this.callback = callback;
        // Raised before the load starts, so the listener's onAdShow, which fires only after the
        // view is attached, knows that this show was requested.
        isLoading = true;
        loadAd(activity, adParams, callback);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }
        // Without unregistering, a callback that is still waiting for the config could run
        // loadBannerAd after the activity is gone.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        mSettingConfigCallback = null;
        this.callback = null;
    }

    @Override
    public String getAdType() {
        return "banner";
    }

    private void loadAdWithCallback(Activity activity) {
        // Chooses between loading now and waiting. In the waiting branch nothing reaches the game
        // callback until the SDK calls configLoad.
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.d(TAG, "load ad 当前config配置存在，直接加载广告");
            loadBannerAd(activity);
        } else {
            Log.d(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadBannerAd(Activity activity) {
        //step1:创建TTBannerViewAd对象
        InitParams params = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");

        // The previous banner is destroyed first, so its refresh stops and it lets go of its activity.
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }
        mTTBannerViewAd = new TTBannerViewAd(activity, params.toponBannerPlacementId);

        //step2:设置广告刷新时间
        mTTBannerViewAd.setRefreshTime(30);

        //step3:设置是否显示关闭按钮
        mTTBannerViewAd.setAllowShowCloseBtn(true);

        //step4:设置广告状态监听
        mTTBannerViewAd.setTTAdBannerListener(ttAdBannerListener);

        //step5:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(6)
                .setImageAdSize(320, 150)
                .build();
        //step6:加载广告：传入广告请求参数AdSlot,和广告状态监听TTAdBannerLoadCallBack
        mTTBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {

            @Override
            public void onAdFailedToLoad(AdError adError) {

                Log.e(TAG, "load banner ad error : " + adError.code + ", " + adError.message);
                AdCallbackHelper.onError(callback, adError);
                // On failure the container is emptied, so an older banner does not stay on screen
                // after a failed reload.
                mBannerContainer.removeAllViews();
                if (mTTBannerViewAd != null) {
                    Log.d(TAG, "banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdLoaded() {
                AdCallbackHelper.onAdLoadSuccess(callback);
                // Clearing before addView keeps at most one banner view in the container across
                // repeated loads.
                mBannerContainer.removeAllViews();
                if (mTTBannerViewAd != null) {
                    //获得广告控件View，将其添加到布局中
                    View adView = mTTBannerViewAd.getBannerView();
                    if (adView != null) {
                        mBannerContainer.addView(adView);
                    }
                    //打印当前展示广告的部分信息
                    Logger.e(TAG, "adNetworkPlatformId: " + mTTBannerViewAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTBannerViewAd.getAdNetworkRitId() + "   preEcpm: " + mTTBannerViewAd.getPreEcpm());
                }

                Log.i(TAG, "banner load success ");
                if (mTTBannerViewAd != null) {
                    Log.d(TAG, "banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }
        });
    }

    TTAdBannerListener ttAdBannerListener = new TTAdBannerListener() {

        @Override
        public void onAdOpened() {
            Log.d(TAG, "onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            AdCallbackHelper.onAdClose(callback);
        }

        @Override
        public void onAdClicked() {
            AdCallbackHelper.onAdClicked(callback);
        }

        @Override
        public void onAdShow() {
            if (isLoading) {
                AdCallbackHelper.onAdShow(callback);
                isLoading = false;
            }
        }
    };
}
