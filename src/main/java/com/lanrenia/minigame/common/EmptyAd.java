/*
 * Placeholder loader whose load and show only log their arguments; the callback is never invoked,
 * so a caller waiting on it gets no event.
 */
package com.lanrenia.minigame.common;

import android.app.Activity;
import android.util.Log;

import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;

/**
 * 无效的广告方案
 */
public class EmptyAd extends AdLoader {
    private static final String TAG = "EmptyAd";

    @Override
    public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "loadAd() called with: activity = [" + activity + "], callback = [" + callback + "]");
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    @Override
    public String getAdType() {
        // Reported as the ad type when this loader is wrapped by getAdCallback.
        return "unknown";
    }
}
