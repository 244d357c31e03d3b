/*
 * Loads and shows a full-screen video through one lazily created ATInterstitial. loadAd only
 * preloads and reports the result. showAd shows at once when the ad is ready, fails at once while
 * a load is running, and otherwise hands off to loadAndShowAd. loadAndShowAd loads the ad and
 * calls showAd again from its success callback. Each of the three entry points installs its own
 * listener before acting, replacing the previous one, so events always go to the callback from the
 * latest call.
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

public class ToponFullscreenVideoAd extends AdLoader {
    private final String TAG = "MiniGameSDK";

    /**
     * Created once, with the placement id from the first call, and never replaced; a later call
     * with a different id still uses the first one.
     */
    private ATInterstitial mAtInterstitialVideo;

    @Override
    public void loadAd(final Activity activity, final CommonAdParams adParams, final AdCallback callback) {

        // Without a placement id nothing is loaded, and the callback gets an error.
        if (TextUtils.isEmpty(adParams.toponInterstitialVideoAdCodeId)) {
            // loadAd fails here without touching the ad instance, which may therefore still be
            // null later.
            AdCallbackHelper.onEmptyCodeId(callback);
            return;
        }
        // Must run before setAdListener, because on the first call the instance does not exist
        // yet.
        initFullscreenAd(activity, adParams);
        mAtInterstitialVideo.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded: load success-->" + mAtInterstitialVideo.toString());
                // Only reports that the ad is ready; a later showAd call shows it.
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
                // A playback error reaches the caller as a show failure carrying the SDK code and
                // description.
                AdCallbackHelper.onAdShowFailed(callback, adError.getCode(), adError.getDesc());
            }
        });
        //加载广告、素材下载
        mAtInterstitialVideo.load();
    }

    private void initFullscreenAd(Activity activity, CommonAdParams adParams) {
        // Repeat calls keep the existing instance and its placement id.
        if (mAtInterstitialVideo == null) {
            mAtInterstitialVideo = new ATInterstitial(activity, adParams.toponInterstitialVideoAdCodeId);
        }
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        if (mAtInterstitialVideo != null) {
            if (mAtInterstitialVideo.checkAdStatus().isReady()) {
                // The listener is replaced before show so that the show, click and close events of
                // this display reach this call's callback.
                mAtInterstitialVideo.setAdListener(new ATInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                        Log.i(TAG, "onInterstitialAdLoaded: load success-->" + mAtInterstitialVideo.toString());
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
                mAtInterstitialVideo.show(activity);
            } else if (mAtInterstitialVideo.checkAdStatus().isLoading()) {
                Log.d(TAG, "showInterstitialAdVideo: isLoading");
                // While a load is running, this call fails at once; it does not wait for the load
                // to finish.
                AdCallbackHelper.onAdShowFailed(callback);
            } else {
                // An instance that is neither ready nor loading, such as one whose earlier load
                // failed, is loaded again and then shown.
                loadAndShowAd(activity, adParams, callback);
            }
        } else {
            loadAndShowAd(activity, adParams, callback);
        }
    }

    @Override
    public void loadAndShowAd(final Activity activity, final CommonAdParams adParams, final AdCallback callback) {
        // Same empty-id check as loadAd, since this path can be reached without loadAd ever
        // running.
        if (TextUtils.isEmpty(adParams.toponInterstitialVideoAdCodeId)) {
            AdCallbackHelper.onEmptyCodeId(callback);
            return;
        }
        initFullscreenAd(activity, adParams);
        mAtInterstitialVideo.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded: load success-->" + mAtInterstitialVideo.toString());
                AdCallbackHelper.onAdLoadSuccess(callback);
                // showAd checks the status again; when it finds the ad ready, it installs its own
                // listener, replacing this one, and then shows it.
                showAd(activity, adParams, callback);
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
                // Unlike the other two listeners, this one reports the show failure without the
                // error code and description.
                AdCallbackHelper.onAdShowFailed(callback);
            }
        });
        //加载广告、素材下载
        mAtInterstitialVideo.load();
    }

    @Override
    public String getAdType() {
        // Must match the "fullVideo" key that ToponAdFactory uses to create this loader.
        return "fullVideo";
    }


}
