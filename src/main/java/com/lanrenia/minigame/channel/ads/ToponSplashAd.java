/*
 * Loads AnyThink splash ads and shows them in the container given by CommonAdParams, passing that
 * container's layout size to the SDK. Each call to loadAd or loadAndShowAd creates a new
 * ATSplashAd whose listener is bound to that call's callback, so the field always holds the object
 * from the latest call. loadAndShowAd shows at once when the new object reports an ad ready, and
 * otherwise loads the ad and shows it in onAdLoaded. showAd sends both the ready case and the idle
 * case to loadAndShowAd, and reports a failure only while a load is in progress.
 */
package com.lanrenia.minigame.channel.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.channel.helper.AdCallbackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 *Description 开屏广告
 */
public class ToponSplashAd extends AdLoader {
    private final String TAG = "MiniGameSDK";

    /**
     * Replaced on every load; showAd reads the status of this latest object to decide what to do.
     */
    private ATSplashAd mAtSplashAd;

    @Override
    public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // Without a splash code id nothing is loaded and the callback gets an error.
        if(TextUtils.isEmpty(adParams.toponSplashAdCodeId)){
            AdCallbackHelper.onEmptyCodeId(callback);
            return;
        }
        //Create the splash ad with its placement id and listener
        mAtSplashAd = new ATSplashAd(activity, adParams.toponSplashAdCodeId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // A load that ends after its timeout was already reported through onAdLoadTimeout.
                if (!isTimeout) {
                    AdCallbackHelper.onAdLoadSuccess(callback);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                //Called when loading request timed out
                AdCallbackHelper.onError(callback,"2001","广告加载超时");
            }


            @Override
            public void onNoAdError(AdError adError) {
                Log.d(TAG, "onNoAdError() called with: adError = [" + adError + "]");
                AdCallbackHelper.onError(callback,adError.getCode(),adError.getDesc());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Log.d(TAG, "onAdShow() called with: atAdInfo = [" + atAdInfo + "]");
                AdCallbackHelper.onAdShow(callback,atAdInfo.toString());
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Log.d(TAG, "onAdClick() called with: atAdInfo = [" + atAdInfo + "]");
                AdCallbackHelper.onAdClicked(callback,atAdInfo.toString());
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                Log.d(TAG, "onAdDismiss() called with: atAdInfo = [" + atAdInfo + "], iatSplashEyeAd = [" + iatSplashEyeAd + "]");
                AdCallbackHelper.onAdClose(callback,atAdInfo.toString());
            }
        });

        // splashAdContainer must be non-null and already have layout params, or this throws a
        // NullPointerException before any load starts.
        ViewGroup.LayoutParams layoutParams = adParams.splashAdContainer.getLayoutParams();
//Pass the container size to the ad
        Map<String, Object> localExtra = new HashMap<>();
        // The raw layout values are passed, so MATCH_PARENT or WRAP_CONTENT arrive as their
        // constants -1 or -2, not as pixel sizes.
        localExtra.put("key_width", layoutParams.width);
        localExtra.put("key_height", layoutParams.height);
        mAtSplashAd.setLocalExtra(localExtra);
        mAtSplashAd.loadAd();
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        if (mAtSplashAd != null) {
            if (mAtSplashAd.checkAdStatus().isReady()) {
                // A preloaded ad's listener holds the preload's callback: it is loaded again with
                // this call's, and shown at once when the SDK has it cached.
                loadAndShowAd(activity, adParams, callback);
            } else if (mAtSplashAd.checkAdStatus().isLoading()) {
                Log.d(TAG, "showSplashAd: isLoading");
                AdCallbackHelper.onAdShowFailed(callback);
            } else {
                loadAndShowAd(activity, adParams, callback);
            }
        }else {
            loadAndShowAd(activity, adParams, callback);
        }
    }

    /**
     * Shows whatever object the field holds at that moment, which is the one from the latest load.
     */
    private void addSplashView(Activity activity, ViewGroup container){
        mAtSplashAd.show(activity,container);
    }

    @Override
    public void loadAndShowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        if(TextUtils.isEmpty(adParams.toponSplashAdCodeId)){
            AdCallbackHelper.onEmptyCodeId(callback);
            return;
        }
        //Create the splash ad with its placement id and listener
        mAtSplashAd = new ATSplashAd(activity, adParams.toponSplashAdCodeId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // The timeout was already reported as an error: a late ad is not shown.
                if (isTimeout) {
                    return;
                }
                AdCallbackHelper.onAdLoadSuccess(callback);
                // The ad is shown directly here rather than through showAd, because showAd would
                // route a ready ad back into loadAndShowAd and create yet another object.
                addSplashView(activity, adParams.splashAdContainer);
            }

            @Override
            public void onAdLoadTimeout() {
                //Called when loading request timed out
                AdCallbackHelper.onError(callback,"2001","广告加载超时");
            }


            @Override
            public void onNoAdError(AdError adError) {
                Log.d(TAG, "onNoAdError() called with: adError = [" + adError + "]");
                AdCallbackHelper.onError(callback,adError.getCode(),adError.getDesc());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Log.d(TAG, "onAdShow() called with: atAdInfo = [" + atAdInfo + "]");
                AdCallbackHelper.onAdShow(callback,atAdInfo.toString());
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Log.d(TAG, "onAdClick() called with: atAdInfo = [" + atAdInfo + "]");
                AdCallbackHelper.onAdClicked(callback,atAdInfo.toString());
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                Log.d(TAG, "onAdDismiss() called with: atAdInfo = [" + atAdInfo + "], iatSplashEyeAd = [" + iatSplashEyeAd + "]");
                AdCallbackHelper.onAdClose(callback,atAdInfo.toString());
            }
        });

        ViewGroup.LayoutParams layoutParams = adParams.splashAdContainer.getLayoutParams();
//Pass the container size to the ad
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", layoutParams.width);
        localExtra.put("key_height", layoutParams.height);
        mAtSplashAd.setLocalExtra(localExtra);

//Show at once if an ad is already cached, otherwise load first
        if (mAtSplashAd.isAdReady()) {
            addSplashView(activity, adParams.splashAdContainer);
        } else {
            mAtSplashAd.loadAd();
        }
    }

    @Override
    public String getAdType() {
        return "splash";
    }
}
