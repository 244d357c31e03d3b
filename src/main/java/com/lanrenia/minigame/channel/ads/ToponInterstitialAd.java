/*
 * Wraps a TopOn interstitial ad and reports its load, show, click, close and video error events
 * through AdCallbackHelper. A single ATInterstitial is built on first use and kept in
 * mAtInterstitial. Before acting, each entry point sets a listener bound to the callback it was
 * given. loadAd only fetches the ad. loadAndShowAd fetches it and calls showAd on success. showAd
 * shows a ready ad, reports failure while a load is pending, and otherwise falls back to
 * loadAndShowAd.
 */
package com.lanrenia.minigame.channel.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.channel.helper.AdCallbackHelper;

/**
 * 插屏广告实现类
 */
public class ToponInterstitialAd extends AdLoader {

    /**
     * Same tag as ToponInformationFlowAd, so both classes log under one filter.
     */
    private final String TAG = "MiniGameSDK";

    /**
     * Null until the first load, then reused for every later load and show.
     */
    private ATInterstitial mAtInterstitial;

    /**
     * 加载广告
     */
    @Override
    public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // load下不做显示
        if (TextUtils.isEmpty(adParams.toponInterstitialAdCodeId)) {
            // An empty code id ends the load here, and the callback gets an error.
            AdCallbackHelper.onEmptyCodeId(callback);
            return;
        }
        // Creates the ad object only if it is absent, so the listener set next always has a
        // target.
        initInterstitialAd(activity, adParams);
        // The listener is set before load so the load result reaches this callback; it only
        // reports events and never shows the ad.
        mAtInterstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded: load success-->" + mAtInterstitial.toString());
                AdCallbackHelper.onAdLoadSuccess(callback);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // The full error trace goes to the log, while the code and description go to the
                // caller.
                Log.i(TAG, "onInterstitialAdLoadFail: " + adError.printStackTrace());
                AdCallbackHelper.onError(callback, adError.getCode(), adError.getDesc());
            }

            // Click, show and close events are forwarded with the ad info as a string.
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.d(TAG, "onInterstitialAdClicked() called with: atAdInfo = [" + entity + "]");
                AdCallbackHelper.onAdClicked(callback, entity.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.d(TAG, "onInterstitialAdShow() called with: atAdInfo = [" + entity + "]");
                AdCallbackHelper.onAdShow(callback, entity.toString());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.d(TAG, "onInterstitialAdClose() called with: atAdInfo = [" + entity + "]");
                AdCallbackHelper.onAdClose(callback, entity.toString());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.d(TAG, "onInterstitialAdVideoStart() called with: atAdInfo = [" + entity + "]");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.d(TAG, "onInterstitialAdVideoEnd() called with: atAdInfo = [" + entity + "]");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError: " + adError.printStackTrace());
                // A video error is reported as a show failure, with the SDK code and description.
                AdCallbackHelper.onAdShowFailed(callback, adError.getCode(), adError.getDesc());
            }
        });
        mAtInterstitial.load();
    }

    /**
     * Creates the ATInterstitial only on the first call, so the code id and activity from that
     * call stay in use even if later params carry another id.
     */
    private void initInterstitialAd(Activity activity, CommonAdParams adParams) {
        if (mAtInterstitial == null) {
            mAtInterstitial = new ATInterstitial(activity, adParams.toponInterstitialAdCodeId);
        }
    }

    @Override
    public String getAdType() {
        // Type string returned to callers that tell loaders apart.
        return "Interstitial";
    }

    /**
     * 展示插屏
     */
    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // There are three outcomes: a ready ad shows now, a pending load fails the show, and
        // anything else loads and then shows.
        if (mAtInterstitial != null) {
            if (mAtInterstitial.checkAdStatus().isReady()) {
                //显示
                mAtInterstitial.setAdListener(new ATInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                        Log.i(TAG, "onInterstitialAdLoaded: load success-->" + mAtInterstitial.toString());
                        AdCallbackHelper.onAdLoadSuccess(callback);
                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        Log.i(TAG, "onInterstitialAdLoadFail: " + adError.printStackTrace());
                        AdCallbackHelper.onError(callback, adError.getCode(), adError.getDesc());
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo entity) {
                        Log.d(TAG, "onInterstitialAdClicked() called with: atAdInfo = [" + entity + "]");
                        AdCallbackHelper.onAdClicked(callback, entity.toString());
                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo entity) {
                        Log.d(TAG, "onInterstitialAdShow() called with: atAdInfo = [" + entity + "]");
                        AdCallbackHelper.onAdShow(callback, entity.toString());
                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo entity) {
                        Log.d(TAG, "onInterstitialAdClose() called with: atAdInfo = [" + entity + "]");
                        AdCallbackHelper.onAdClose(callback, entity.toString());
                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo entity) {
                        Log.d(TAG, "onInterstitialAdVideoStart() called with: atAdInfo = [" + entity + "]");
                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                        Log.d(TAG, "onInterstitialAdVideoEnd() called with: atAdInfo = [" + entity + "]");
                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
                        Log.i(TAG, "onInterstitialAdVideoError: " + adError.printStackTrace());
                        AdCallbackHelper.onAdShowFailed(callback, adError.getCode(), adError.getDesc());
                    }
                });
                // Displays the interstitial over the given activity; the show and close events
                // arrive through the listener set just above.
                mAtInterstitial.show(activity);

            } else if (mAtInterstitial.checkAdStatus().isLoading()) {
                //加载中
                Log.d(TAG, "showInterstitialAdVideo: isLoading");
                // Fails at once, without waiting for the pending load to finish.
                AdCallbackHelper.onAdShowFailed(callback);
            } else {
                //未加载
                loadAndShowAd(activity, adParams, callback);
            }
        } else {
            // No ad object exists yet, so the load path creates it first.
            loadAndShowAd(activity, adParams, callback);
        }
    }

    /**
     * 加载广告并显示
     */
    @Override
    public void loadAndShowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // The same empty-id check as in loadAd; without an id, no ad object is created.
        if (TextUtils.isEmpty(adParams.toponInterstitialAdCodeId)) {
            // An empty code id returns here with an error.
            AdCallbackHelper.onEmptyCodeId(callback);
            return;
        }
        // Reuses the existing ad object when there is one, so only the listener changes between
        // calls.
        initInterstitialAd(activity, adParams);
        //2 set listener
        mAtInterstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded: load success-->" + mAtInterstitial.toString());
                AdCallbackHelper.onAdLoadSuccess(callback);
                // The load-success report goes out first; showAd then rechecks the status and sets
                // its own listener before showing.
                showAd(activity, adParams, callback);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail: " + adError.printStackTrace());
                // A failed load reports an error and is not retried here.
                AdCallbackHelper.onError(callback, adError.getCode(), adError.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.d(TAG, "onInterstitialAdClicked() called with: atAdInfo = [" + entity + "]");
                AdCallbackHelper.onAdClicked(callback, entity.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.d(TAG, "onInterstitialAdShow() called with: atAdInfo = [" + entity + "]");
                AdCallbackHelper.onAdShow(callback, entity.toString());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.d(TAG, "onInterstitialAdClose() called with: atAdInfo = [" + entity + "]");
                AdCallbackHelper.onAdClose(callback, entity.toString());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.d(TAG, "onInterstitialAdVideoStart() called with: atAdInfo = [" + entity + "]");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.d(TAG, "onInterstitialAdVideoEnd() called with: atAdInfo = [" + entity + "]");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError: " + adError.printStackTrace());
                // A video error during playback is reported as a show failure.
                AdCallbackHelper.onAdShowFailed(callback, adError.getCode(), adError.getDesc());
            }
        });
        //3 load ads
        mAtInterstitial.load();
    }
}
