/*
 * Loads a mediated rewarded video ad and shows it either on a later showAd or, when showAd found
 * nothing ready, right after it loads. showOnLoad tells the load callback which case applies:
 * loadAd clears it and showAd sets it before loading. Loading goes through loadAdWithCallback,
 * which requests now when the mediation config is loaded or waits for a config callback that uses
 * the stored activity. During playback, mTTRewardedAdListener forwards show, click, close, video
 * error and skip to the current callback. It reports completion only after a passed reward
 * verification.
 */
package com.lanrenia.minigame.channel.ads;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.helper.AdCallbackHelper;
import com.lanrenia.minigame.common.AdLoader;

import java.util.HashMap;
import java.util.Map;

public class MsdkRewardAd extends AdLoader {
    private final static String TAG = "MiniGameSDK";
    /**
     * A new instance replaces this on every load; it is destroyed in onActivityDestroy.
     */
    private TTRewardAd mTTRewardAd;

    private Activity activity;
    private AdCallback callback;
    // True when the load was started by showAd, so the ad is shown once it loads.
    private boolean showOnLoad;

    @Override
    public void loadAd(Activity activity, CommonAdParams params, AdCallback callback) {
        this.callback = callback;
        this.activity = activity;
        // Cleared so that a plain load keeps the ad for a later showAd.
        showOnLoad = false;
        loadAdWithCallback(activity);
    }

    @Override
    public void showAd(Activity activity, CommonAdParams params, AdCallback callback) {
        this.callback = callback;
        this.activity = activity;
        if (isReady()) {
            showRewardAd();
        } else {
            // Must be set before the load starts, because the load callback reads it.
            showOnLoad = true;
            loadAdWithCallback(activity);
        }
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // The runtime permission request is delegated to the mediation SDK when the activity is
        // created.
        TTMediationAdSdk.requestPermissionIfNecessary(activity);
    }


    /**
     * There is no null check here; a null activity is caught inside loadAd(Activity).
     */
    private void loadAdWithCallback(Activity activity) {
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd(activity);
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册config回调接口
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
            loadAd(activity);
        }
    };


    /**
     * 加载广告
     */
    private void loadAd(Activity activity) {
        // A null activity returns without notifying the callback.
        if (activity == null) {
            return;
        }

        InitParams initParams = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        // The placement id comes from the InitParams cached under "SMG_PARAMS".
        mTTRewardAd = new TTRewardAd(activity, initParams.toponRewardPlacementId);
        // Rewarded video starts muted, with the AdMob app volume set to 0.
        TTVideoOption videoOption = new TTVideoOption.Builder().setMuted(true).setAdmobAppVolume(0.0f).build();
        // Custom data keyed by network name, passed to the slot through setCustomData.
        HashMap<String, String> map = new HashMap<>();
        map.put("pangle", "pangle media_extra");
        map.put("gdt", "gdt custom data");
        map.put("ks", "ks custom data");
        // The reward name, the amount 3 and the user id are the same fixed values on every
        // request.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setAdStyleType(1)
                .setCustomData(map)
                .setOrientation(2);//设置期望视频播放的方向
        mTTRewardAd.loadRewardAd(adSlotBuilder.build(), new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                Log.e(TAG, "load RewardVideo ad success !" + mTTRewardAd.isReady());
                if (mTTRewardAd != null) {
                    Log.d(TAG, "reward ad loadinfos: " + mTTRewardAd.getAdLoadInfoList());
                }
                AdCallbackHelper.onAdLoadSuccess(callback);
                // A preload keeps the ad for a later showAd. If the ad is not yet ready at this
                // point, showRewardAd only logs. onRewardVideoCached does not show it either.
                if (showOnLoad) {
                    showRewardAd();
                }
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached....缓存成功" + mTTRewardAd.isReady());
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                // The SDK's AdError is forwarded unchanged.
                AdCallbackHelper.onError(callback, adError);
                if (mTTRewardAd != null) {
                    Log.d(TAG, "reward ad loadinfos: " + mTTRewardAd.getAdLoadInfoList());
                }
            }

        });
    }

    /**
     * 展示广告
     */
    private void showRewardAd() {
        if (isReady()) {
            // The rewarded listener is attached only at show time, so play events reach the
            // callback only for ads shown through here.
            mTTRewardAd.showRewardAd(activity, mTTRewardedAdListener);
        } else {
            Log.d(TAG, "广告还没有准备好，准备好才能播放哦~");
        }
    }

    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            Log.d(TAG, "onRewardedAdShow");
            AdCallbackHelper.onAdShow(callback);
        }

        @Override
        public void onRewardClick() {
            Log.d(TAG, "onRewardClick");
            AdCallbackHelper.onAdClicked(callback);
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d(TAG, "onRewardedAdClosed");
            AdCallbackHelper.onAdClose(callback);
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete");
            // The reward (onAdCompleted) is reported only from a passed reward verification.
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError");
            // A playback error reaches the callback as an AdError with code 0.
            AdCallbackHelper.onError(callback, new AdError(0,"播放失败"));
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // gromore 奖励校验逻辑
            // 先读取Item的CustomData字段，判定为 gdt 时，读取 transId
            Map<String, Object> customData = rewardItem.getCustomData();//激励回调参数
            // customData is only logged. An adnName of "gdt" logs its transId; any other name, or
            // a missing one, does nothing.
            if (customData != null) {
                String adnName = (String) customData.get("adnName");//adn名称
                if (adnName != null) {
                    switch (adnName) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                        default:
                            break;
                    }
                }
            }
            Log.d(TAG, "onRewardVerify");
            // Completion is reported only when the verification passed, whether or not customData
            // or adnName is present. For "gdt" the transId is only logged.
            if (rewardItem.rewardVerify()) {
                AdCallbackHelper.onAdCompleted(callback);
            }
        }

        @Override
        public void onSkippedVideo() {
            // Skipping is forwarded without logging.
            AdCallbackHelper.onAdSkippedVideo(callback);
        }
    };

    /**
     * 激励广告是否准备好
     *
     * @return true 代表广告可播放，false代表广告还未准备好
     */
    private boolean isReady() {
        // Both a non-null instance and the SDK's own ready flag are required.
        return mTTRewardAd != null && mTTRewardAd.isReady();
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Unregistering keeps a config load that is still pending from starting a request after
        // destroy. The ad is destroyed, but mTTRewardAd keeps its reference.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mTTRewardAd != null) {
            mTTRewardAd.destroy();
        }
    }

    @Override
    public String getAdType() {
        // The ad type name this loader reports.
        return "rewardAd";
    }
}
