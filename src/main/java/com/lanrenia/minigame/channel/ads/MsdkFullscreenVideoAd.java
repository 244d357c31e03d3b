/*
 * Loads a mediated full-screen video and plays it as soon as the video is cached, passing show,
 * click, close, completion, skip and error events on to the game's AdCallback. Both loadAd and
 * showAd store the latest activity and callback in fields, and the listeners and the config
 * callback read those fields when they fire. When the mediation config is not yet present, a
 * config callback is registered that starts the load later. showAd plays an ad that is already
 * ready at once; otherwise it starts a load whose cache callback then plays it.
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
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.helper.AdCallbackHelper;
import com.lanrenia.minigame.common.AdLoader;

public class MsdkFullscreenVideoAd extends AdLoader {

    private static final String TAG = "MiniGameSDK";

    private TTFullVideoAd mTTFullVideoAd;
    private Activity activity;
    private AdCallback callback;


    /**
     * One listener instance serves every show. Because it reads the callback field when an event
     * fires, events go to whichever callback the last loadAd or showAd stored.
     */
    private TTFullVideoAdListener mTTFullVideoAdListener = new TTFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
            Log.d(TAG, "onFullVideoAdShow() called");
            AdCallbackHelper.onAdShow(callback);
        }

        @Override
        public void onFullVideoAdClick() {
            Log.d(TAG, "onFullVideoAdClick() called");
            AdCallbackHelper.onAdClicked(callback);
        }

        @Override
        public void onFullVideoAdClosed() {
            Log.d(TAG, "onFullVideoAdClosed() called");
            AdCallbackHelper.onAdClose(callback);
        }


        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete() called");
            AdCallbackHelper.onAdCompleted(callback);
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError() called");
            // A playback error becomes an AdError with code 0 and goes through the same onError
            // path as a load failure.
            AdCallbackHelper.onError(callback, new AdError(0, "播放失败"));
        }

        @Override
        public void onSkippedVideo() {
            Log.d(TAG, "onSkippedVideo() called");
            AdCallbackHelper.onAdSkippedVideo(callback);
        }
    };
    /**
     * Loads with the activity field as it stands when the config arrives, not the activity from
     * the call that registered this callback.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {

        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadFullscreenVideoAd(activity);
        }
    };


    @Override
    public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
        loadAdWithCallback(activity);
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // If an earlier load has already cached its video, the ad plays here. Otherwise loadAd
        // starts a request, and onFullVideoCached plays it once caching finishes.
        if (isReady()) {
            showFullscreenVideoAd();
        } else {
            loadAd(activity, adParams, callback);
        }
    }


    @Override
    public String getAdType() {
        return "fullVideo";
    }

    private void showFullscreenVideoAd() {

        Log.d(TAG, "showFullscreenVideoAd() called");
        // The readiness check is repeated because onFullVideoCached also calls this method, and
        // the check stops a show on a missing or not-yet-ready ad.
        if (isReady()) {
            //展示广告，并传入广告展示的Activity
            mTTFullVideoAd.showFullAd(activity, mTTFullVideoAdListener);
        }
    }

    private void loadAdWithCallback(Activity activity) {
        // A null activity ends the load silently, and no callback method fires in that case.
        if (activity == null) return;
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadFullscreenVideoAd(activity);
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadFullscreenVideoAd(Activity activity) {
        if (activity == null) return;
        //5、step5:创建全屏广告的对象，Activity必须
        InitParams params = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        // The code id comes from the InitParams cached under "SMG_PARAMS", which must be stored
        // before a load. Each load replaces mTTFullVideoAd, so isReady always checks the newest
        // request.
        mTTFullVideoAd = new TTFullVideoAd(activity, params.toponInterstitialVideoAdCodeId);
        TTVideoOption ttVideoOption = AdCallbackHelper.getTTVideoOption2();
        //6、step6:加载广告，传入参数AdSlot、和 TTFullVideoAdLoadCallback的回调监听
        AdSlot.Builder builder = new AdSlot.Builder()
                .setTTVideoOption(ttVideoOption)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(2);

        mTTFullVideoAd.loadFullAd(builder.build(), new TTFullVideoAdLoadCallback() {

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                //广告加载失败的回调
                Log.e(TAG, "onFullVideoLoadFail....全屏加载失败！");
                if (mTTFullVideoAd != null) {
                    Log.e(TAG, "ad load infos: " + mTTFullVideoAd.getAdLoadInfoList());
                }
                AdCallbackHelper.onError(callback, adError);
            }

            @Override
            public void onFullVideoAdLoad() {
                //广告加载成功的回调
                Log.d(TAG, "onFullVideoAdLoad....加载成功！");
                if (mTTFullVideoAd != null) {
                    Log.d(TAG, "ad load infos: " + mTTFullVideoAd.getAdLoadInfoList());
                }
                // Load success is reported before the video is cached, and playback starts only
                // later, in onFullVideoCached.
                AdCallbackHelper.onAdLoadSuccess(callback);
            }

            @Override
            public void onFullVideoCached() {
                Log.d(TAG, "onFullVideoCached....缓存成功！");
                //缓存完成后直接展示广告
                showFullscreenVideoAd();
            }

        });
    }

    private boolean isReady() {
        // False before the first load; after that, true only when the SDK reports that the current
        // request's ad can be shown.
        return mTTFullVideoAd != null && mTTFullVideoAd.isReady();
    }
}
