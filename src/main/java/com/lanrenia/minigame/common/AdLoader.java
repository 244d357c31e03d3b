/*
 * Base for loaders that load and show one ad type. Subclasses must supply load, show and
 * getAdType. loadAndShowAd and every lifecycle hook are empty by default, so a subclass that
 * leaves loadAndShowAd alone ignores the call and its callback hears nothing.
 */
package com.lanrenia.minigame.common;

import android.app.Activity;

import com.lanrenia.minigame.api.ActivityLifecycle;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;

public abstract class AdLoader implements ActivityLifecycle {
    /**
     * 展示广告
     *
     * @param activity
     * @param adParams
     * @param callback
     */
    public abstract void showAd(Activity activity, CommonAdParams adParams, AdCallback callback);

    /**
     * 加载广告
     *
     * @param activity
     * @param adParams
     * @param callback
     */
    public abstract void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback);

    /**
     * 加载并展示广告
     *
     * @param activity
     * @param adParams
     * @param callback
     */
    public void loadAndShowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
    }

    /**
     * The type getAdCallback stamps on every event relayed through its wrapper.
     */
    public abstract String getAdType();

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }
}
