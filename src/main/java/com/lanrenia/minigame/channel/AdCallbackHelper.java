/*
 * Bridges ad events to callers. Static helpers forward each event to a ToponCallback only when one
 * is given. getTopOnAdCallback builds a ToponCallback that logs each event and passes it on to an
 * AdCallback, tagged with the source "topon" and the ad type. A null AdCallback yields a null
 * adapter, which the forwarding helpers accept and skip. The class also offers a lazily created
 * singleton, while every other member is static.
 */
package com.lanrenia.minigame.channel;

import android.util.Log;

import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.callback.ToponCallback;

/**
 * @description 广告回调帮助类
 */
public class AdCallbackHelper {
    private static final String TAG = "AdCallbackHelper";
    private static volatile AdCallbackHelper instance;

    private AdCallbackHelper() {
    }

    public static AdCallbackHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one. The volatile
        // field makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (AdCallbackHelper.class) {
                if (instance == null) {
                    instance = new AdCallbackHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Each forwarding helper below ignores a null callback instead of throwing, so callers need no
     * null check of their own.
     */
    public static void onError(ToponCallback toponCallback, String code, String msg) {
        if (toponCallback != null) {
            toponCallback.onError(code, msg);
        }
    }

    public static void onAdLoadSuccess(ToponCallback toponCallback) {
        if (toponCallback != null) {
            toponCallback.onAdLoadSuccess();
        }
    }

    public static void onAdShow(ToponCallback toponCallback, String toponAdInfo) {
        if (toponCallback != null) {
            toponCallback.onAdShow(toponAdInfo);
        }
    }

    public static void onAdShowFailed(ToponCallback toponCallback) {
        if (toponCallback != null) {
            toponCallback.onAdShowFailed();
        }
    }

    public static void onAdClose(ToponCallback toponCallback, String toponAdInfo) {
        if (toponCallback != null) {
            toponCallback.onAdClose(toponAdInfo);
        }
    }

    public static void onAdClicked(ToponCallback toponCallback, String toponAdInfo) {
        if (toponCallback != null) {
            toponCallback.onAdClicked(toponAdInfo);
        }
    }

    public static void onAdCompleted(ToponCallback toponCallback, String toponAdInfo) {
        if (toponCallback != null) {
            toponCallback.onAdCompleted(toponAdInfo);
        }
    }

    public static ToponCallback getTopOnAdCallback(final AdCallback callback,final String adType) {
        // With no AdCallback there is nothing to adapt, so null is returned; the forwarding
        // helpers above accept that null.
        if (callback == null) return null;
        return new ToponCallback() {
            @Override
            public void onError(String error, String msg) {
                Log.d(TAG, adType + " onError() called with: code = [" + error + "], msg = [" + msg + "]");
                callback.onError("topon", adType, error, msg);
            }

            @Override
            public void onAdLoadSuccess() {
                Log.d(TAG, adType + " onAdLoadSuccess() called");
                callback.onAdLoadSuccess("topon", adType);

            }

            @Override
            public void onAdShow(String toponAdInfo) {
                Log.d(TAG, adType + " onAdShow() called with: toponAdInfo = [" + toponAdInfo + "]");
                callback.onAdShow("topon", adType, toponAdInfo);
            }

            @Override
            public void onAdShowFailed() {
                Log.d(TAG, adType + " onAdShowFailed() called");
                // ToponCallback reports a show failure with no code or message, so a fixed code
                // "1" and message "onAdShowFailed" are supplied to AdCallback.
                callback.onAdShowFailed("topon", adType, "1", "onAdShowFailed");

            }

            @Override
            public void onAdClose(String toponAdInfo) {
                Log.d(TAG, adType + " onAdClose() called with: toponAdInfo = [" + toponAdInfo + "]");
                callback.onAdClose("topon", adType, toponAdInfo);

            }

            @Override
            public void onAdClicked(String toponAdInfo) {
                Log.d(TAG, adType + " onAdClicked() called with: toponAdInfo = [" + toponAdInfo + "]");
                callback.onAdClicked("topon", adType, toponAdInfo);

            }

            @Override
            public void onAdCompleted(String toponAdInfo) {
                Log.d(TAG, adType + " onAdCompleted() called with: toponAdInfo = [" + toponAdInfo + "]");
                callback.onAdCompleted("topon", adType, toponAdInfo);

            }
        };
    }
}
