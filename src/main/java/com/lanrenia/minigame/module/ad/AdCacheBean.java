/*
 * Carries one deferred ad request (the page, the ad parameters and the callback) kept together so
 * the request can be replayed unchanged once the ad module is ready.
 */
package com.lanrenia.minigame.module.ad;

import android.app.Activity;

import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;

public class AdCacheBean {
    public Activity activity;
    public CommonAdParams commonAdParams;
    public AdCallback callback;

    public AdCacheBean(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        this.activity = activity;
        this.commonAdParams = commonAdParams;
        this.callback = callback;
    }

    public static AdCacheBean getAdCacheBean(Activity activity, CommonAdParams commonAdParams, AdCallback callback){
        return new AdCacheBean(activity, commonAdParams, callback);
    }

    /**
     * Returns false for a null, destroyed or finishing Activity; the replay skips such requests.
     */
    public boolean isActivePage(){
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }
}
