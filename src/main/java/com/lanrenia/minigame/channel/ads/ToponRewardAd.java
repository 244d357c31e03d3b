/*
 * Wraps the AnyThink rewarded video SDK behind AdLoader's load, show and load-and-show calls,
 * passing SDK events to the game's AdCallback through AdCallbackHelper. One ATRewardVideoAd is
 * kept in a field: initRewardConfig creates it on the first load, and onActivityDestroy clears it.
 * Each entry point installs a new SDK listener bound to that call's callback, so a later call
 * takes over event delivery from an earlier one. loadAndShowAd's listener calls showAd once the ad
 * loads. showAd shows at once if the SDK reports the ad ready, reports a show failure while a load
 * is running, and otherwise falls back to loadAndShowAd.
 */
package com.lanrenia.minigame.channel.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.channel.helper.AdCallbackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 *Description 激励广告
 */
public class ToponRewardAd extends AdLoader {
    /**
     * The same tag value as ToponSplashAd, so logs from both ad types filter under one tag.
     */
    private final String TAG = "MiniGameSDK";

    /**
     * The single SDK object reused by loadAd, showAd and loadAndShowAd; it is null before the
     * first load and after onActivityDestroy, and a null value sends showAd to a fresh load.
     */
    private ATRewardVideoAd mAtRewardVideoAd;

    @Override
    public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // With no reward code id nothing is loaded, and the callback gets an error.
        if(TextUtils.isEmpty(adParams.toponRewardAdCodeId)){
            AdCallbackHelper.onEmptyCodeId(callback);
            return;
        }
        // The object must exist, with the user extras applied, before the listener can be attached
        // to it.
        initRewardConfig(activity, adParams);
        // This listener only reports load results and playback events to the loadAd caller; it
        // never shows the ad, and a later showAd or loadAndShowAd replaces it.
        mAtRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                //Rewarded video ad cache success callback
                Log.d(TAG, "onRewardedVideoAdLoaded() called");
                AdCallbackHelper.onAdLoadSuccess(callback);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                //Callback when rewarded video ad failed to cache
                Log.i(TAG, "onRewardedVideoAdFailed error:" + adError.printStackTrace());
                AdCallbackHelper.onError(callback,adError.getCode(),adError.getDesc());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                //Rewarded video ad playback start callback
                Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
                AdCallbackHelper.onAdClicked(callback,entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                //Rewarded video ad playback end callback
                Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                //Callback when rewarded video ad playback fail
                Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + adError.printStackTrace());
                AdCallbackHelper.onError(callback,adError.getCode(),adError.getDesc());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                //Callback when rewarded video ad is closed
                Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
                AdCallbackHelper.onAdClose(callback,entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                //Callback when rewarded video ad is clicked
                Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
                AdCallbackHelper.onAdClicked(callback,entity.toString());
            }

            @Override
            public void onReward(ATAdInfo entity) {
                //Rewarded video ad reward callback
                Log.e(TAG, "onReward:\n" + entity.toString());
                // The reward event maps to onAdCompleted, separate from onAdClose, so the caller
                // learns of the reward apart from the close.
                AdCallbackHelper.onAdCompleted(callback,entity.toString());
            }
        });
        
        //start loading ad
        mAtRewardVideoAd.load();
    }

    /**
     * The object is built only once, so later calls keep the first Activity and code id; a changed
     * toponRewardAdCodeId takes effect only after onActivityDestroy clears the field.
     */
    private void initRewardConfig(Activity activity, CommonAdParams adParams){
        if (mAtRewardVideoAd == null){
            mAtRewardVideoAd = new ATRewardVideoAd(activity, adParams.toponRewardAdCodeId);
        }

        // Extras are set only when a user id is present; with an empty id, the reused object keeps
        // whatever extras an earlier call set.
        if (!TextUtils.isEmpty(adParams.toponRewardAdUserId)) {
            //Pass the user id and custom data for the reward callback
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("user_id", adParams.toponRewardAdUserId);
            // The custom data is stored even when it is null, as long as the user id is present.
            localExtra.put("user_custom_data", adParams.toponRewardAdUserData);
            mAtRewardVideoAd.setLocalExtra(localExtra);
        }
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // A null field means nothing has been loaded, or the Activity was destroyed, so the code
        // goes straight to a fresh load and show.
        if (mAtRewardVideoAd != null) {

            // Extras are refreshed before showing, so the reward callback carries this call's user
            // id rather than the one from the load.
            if (!TextUtils.isEmpty(adParams.toponRewardAdUserId)) {
                //Pass the user id and custom data for the reward callback
                Map<String, Object> localExtra = new HashMap<>();
                localExtra.put("user_id", adParams.toponRewardAdUserId);
                localExtra.put("user_custom_data", adParams.toponRewardAdUserData);
                mAtRewardVideoAd.setLocalExtra(localExtra);
            }

            // Ready means a cached ad can play now, so this call's listener is attached and the ad
            // is shown.
            if (mAtRewardVideoAd.checkAdStatus().isReady()) {
                // Unlike loadAndShowAd's listener, this one does not show again on
                // onRewardedVideoAdLoaded, so a reload the SDK starts after this show is only
                // reported, not played.
                mAtRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        //Rewarded video ad cache success callback
                        Log.d(TAG, "onRewardedVideoAdLoaded() called");
                        AdCallbackHelper.onAdLoadSuccess(callback);
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError adError) {
                        //Callback when rewarded video ad failed to cache
                        Log.i(TAG, "onRewardedVideoAdFailed error:" + adError.printStackTrace());
                        AdCallbackHelper.onError(callback,adError.getCode(),adError.getDesc());
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                        //Rewarded video ad playback start callback
                        Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
                        AdCallbackHelper.onAdShow(callback,entity.toString());
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                        //Rewarded video ad playback end callback
                        Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                        //Callback when rewarded video ad playback fail
                        Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + adError.printStackTrace());
                        AdCallbackHelper.onError(callback,adError.getCode(),adError.getDesc());
                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo entity) {
                        //Callback when rewarded video ad is closed
                        Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
                        AdCallbackHelper.onAdClose(callback,entity.toString());
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                        //Callback when rewarded video ad is clicked
                        Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
                        AdCallbackHelper.onAdClicked(callback,entity.toString());
                    }

                    @Override
                    public void onReward(ATAdInfo entity) {
                        //Rewarded video ad reward callback
                        Log.e(TAG, "onReward:\n" + entity.toString());
                        AdCallbackHelper.onAdCompleted(callback,entity.toString());
                    }
                });
                mAtRewardVideoAd.show(activity);
            } else if (mAtRewardVideoAd.checkAdStatus().isLoading()) {
                Log.d(TAG, "showRewardAd: isLoading");
                AdCallbackHelper.onAdShowFailed(callback);
            } else {
                // Neither ready nor loading, for example after a failed load: this starts a load
                // whose success handler calls back into showAd.
                loadAndShowAd( activity, adParams, callback);
            }
        } else {
            loadAndShowAd( activity, adParams, callback);
        }
    }

    @Override
    public void loadAndShowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        if(TextUtils.isEmpty(adParams.toponRewardAdCodeId)){
            AdCallbackHelper.onEmptyCodeId(callback);
            return;
        }
        initRewardConfig(activity, adParams);
        mAtRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                //Rewarded video ad cache success callback
                Log.d(TAG, "onRewardedVideoAdLoaded() called");
                AdCallbackHelper.onAdLoadSuccess(callback);
                // Once the ad is loaded, showAd finds it ready if the SDK reports it so, and shows
                // it with a new listener bound to this same callback.
                showAd(activity, adParams, callback);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                //Callback when rewarded video ad failed to cache
                Log.i(TAG, "onRewardedVideoAdFailed error:" + adError.printStackTrace());
                AdCallbackHelper.onError(callback,adError.getCode(),adError.getDesc());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                //Rewarded video ad playback start callback
                Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
                AdCallbackHelper.onAdShow(callback,entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                //Rewarded video ad playback end callback
                Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                //Callback when rewarded video ad playback fail
                Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + adError.printStackTrace());
                // In this path a playback failure is reported as onAdShowFailed, without the SDK's
                // error code and description.
                AdCallbackHelper.onAdShowFailed(callback);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                //Callback when rewarded video ad is closed
                Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
                AdCallbackHelper.onAdClose(callback,entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                //Callback when rewarded video ad is clicked
                Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
                AdCallbackHelper.onAdClicked(callback,entity.toString());
            }

            @Override
            public void onReward(ATAdInfo entity) {
                //Rewarded video ad reward callback
                Log.e(TAG, "onReward:\n" + entity.toString());
                AdCallbackHelper.onAdCompleted(callback,entity.toString());
            }
        });
        
        //start loading ad
        mAtRewardVideoAd.load();
    }

    @Override
    public void onActivityDestroy(Activity activity){
        // The field is dropped after super runs, so the next call creates the ad again against a
        // live Activity.
        super.onActivityDestroy(activity);
        if(mAtRewardVideoAd!=null){
            mAtRewardVideoAd = null;
        }
    }

    @Override
    public String getAdType() {
        return "rewardAd";
    }
}
