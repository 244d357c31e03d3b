/*
 * Acts as one ad implementation that forwards every ad request, plus activity and application
 * lifecycle events, to the observers registered with it. Each call walks the list in registration
 * order and passes the same activity, params and callback to every observer of the right type.
 * With two AdImpl observers one showRewardedAd reaches both, so the one callback can hear events
 * twice; with none, the call does nothing and the callback never fires. The short preload
 * overloads fill missing params and callbacks with null, and removeAllAdObserver drops the ad
 * observers while keeping lifecycle-only ones.
 */
package com.lanrenia.minigame.common;

import android.app.Activity;
import android.app.Application;

import com.lanrenia.minigame.AdImpl;
import com.lanrenia.minigame.api.ActivityLifecycle;
import com.lanrenia.minigame.api.ApplicationLifecycle;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 生命周期管理 广告管理
 */
public class YXSubject extends AdImpl implements ActivityLifecycle, ApplicationLifecycle {
    private static final String TAG = "MiniGameSDK";
    private static volatile YXSubject instance;
    /**
     * Mixes ad implementations and lifecycle observers; an object can be both and then gets both
     * kinds of call.
     */
    private final ArrayList<Object> observerList = new ArrayList<>();

    private YXSubject() {
    }

    public static YXSubject getInstance() {
        if (instance == null) {
            synchronized (YXSubject.class) {
                if (instance == null) {
                    instance = new YXSubject();
                }
            }
        }
        return instance;
    }

    /**
     * Same rules as in YXManager: null is ignored and an equal observer is stored once.
     */
    public void registerObserver(Object o) {
        if (o != null) {
            if (!observerList.contains(o)) {
                observerList.add(o);
            }
        }
    }

    /**
     * A no-op for an observer not in the list.
     */
    public void unregisterObserver(Object o) {
        if (o != null) {
            observerList.remove(o);
        }
    }


    /**
     * The lifecycle fans below call only ActivityLifecycle observers; onActivityStart and
     * onActivityRestart are not overridden here.
     */
    @Override
    public void onActivityCreate(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityCreate(activity);
            }
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityResume(activity);
            }
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityPause(activity);
            }
        }
    }

    @Override
    public void onActivityStop(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityStop(activity);
            }
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityDestroy(activity);
            }
        }
    }

    /**
     * Each ApplicationLifecycle observer gets the same application and InitParams.
     */
    @Override
    public void onApplicationCreate(Application application, InitParams initParams) {
        for (Object observer : observerList) {
            if (observer instanceof ApplicationLifecycle) {
                ((ApplicationLifecycle) observer).onApplicationCreate(application, initParams);
            }
        }
    }

    /**
     * Every AdImpl observer is asked to show a banner with the same callback, so two observers can
     * put up two banners and report to one callback.
     */
    @Override
    public void showBanner(Activity activity, CommonAdParams adParams, AdCallback callback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).showBanner(activity, adParams, callback);
            }
        }
    }

    @Override
    public void showInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).showInterstitialAd(activity, adParams, callback);
            }
        }
    }

    /**
     * Each registered AdImpl runs its own rewarded flow, and all of them report to the one
     * callback.
     */
    @Override
    public void showRewardedAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).showRewardedAd(activity, adParams, callback);
            }
        }
    }

    /**
     * Forwards unchanged; adParams and callback may be null when reached from the one-argument
     * overload.
     */
    @Override
    public void preloadFullScreenVideoAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).preloadFullScreenVideoAd(activity, adParams, callback);
            }
        }
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).showFullScreenVideoAd(activity, adParams, callback);
            }
        }
    }

    @Override
    public void showInformationFlowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).showInformationFlowAd(activity, adParams, callback);
            }
        }
    }

    @Override
    public void preloadSplashAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).preloadSplashAd(activity, adParams, callback);
            }
        }
    }

    @Override
    public void showSplashAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).showSplashAd(activity, adParams, callback);
            }
        }
    }

    /**
     * Delegates with null params and callback, so each AdImpl observer must accept null for both.
     */
    @Override
    public void preloadBannerAd(Activity activity) {
        preloadBannerAd(activity, null, null);
    }

    @Override
    public void preloadBannerAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).preloadBannerAd(activity, adParams, callback);
            }
        }
    }

    @Override
    public void preloadInterstitialAd(Activity activity) {
        preloadInterstitialAd(activity, null, null);
    }

    @Override
    public void preloadInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).preloadInterstitialAd(activity, adParams, callback);
            }
        }
    }

    @Override
    public void preloadFullScreenVideoAd(Activity activity) {
        preloadFullScreenVideoAd(activity, null, null);
    }

    /**
     * Params are kept but the callback is null, so the preload reports to no one.
     */
    @Override
    public void preloadRewardedAd(Activity activity, CommonAdParams adParams) {
        preloadRewardedAd(activity, adParams, null);
    }

    @Override
    public void preloadRewardedAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).preloadRewardedAd(activity, adParams, callback);
            }
        }
    }

    /**
     * Resolves through the two-argument overload to the three-argument one with null params and
     * callback.
     */
    @Override
    public void preloadInformationFlowAd(Activity activity) {
        preloadInformationFlowAd(activity, null);
    }

    @Override
    public void preloadInformationFlowAd(Activity activity, AdCallback adCallback) {
        preloadInformationFlowAd(activity, null, adCallback);
    }

    @Override
    public void preloadInformationFlowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).preloadInformationFlowAd(activity, adParams, callback);
            }
        }
    }

    /**
     * Removes through the iterator because removing from the list inside a for-each loop would
     * throw ConcurrentModificationException. An observer that is both an AdImpl and a lifecycle
     * observer is removed entirely and stops receiving lifecycle events too; lifecycle-only
     * observers stay.
     */
    public void removeAllAdObserver() {
        Iterator<Object> it = observerList.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (item instanceof AdImpl) {
                it.remove();
            }
        }
    }
}
