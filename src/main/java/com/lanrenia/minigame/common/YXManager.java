/*
 * Fans activity and application lifecycle events out to a list of registered observers, in the
 * order they were registered. Each dispatch checks an observer's type, so an object implementing
 * only one of the two interfaces receives only those events, and one implementing both receives
 * both. The list is unsynchronized and walked with a for-each loop, so observers should register
 * and unregister outside a dispatch, which would otherwise throw ConcurrentModificationException.
 */
package com.lanrenia.minigame.common;

import android.app.Activity;
import android.app.Application;

import com.lanrenia.minigame.api.ActivityLifecycle;
import com.lanrenia.minigame.api.ApplicationLifecycle;
import com.lanrenia.minigame.api.params.InitParams;

import java.util.ArrayList;

/**
 * 生命周期管理
 */
public class YXManager implements ActivityLifecycle, ApplicationLifecycle {
    private static final String TAG = "MiniGameSDK";
    private static volatile YXManager instance;
    /**
     * Holds plain Objects so one list can mix both observer kinds.
     */
    private final ArrayList<Object> observerList = new ArrayList<>();

    private YXManager() {
    }

    public static YXManager getInstance() {
        if (instance == null) {
            synchronized (YXManager.class) {
                if (instance == null) {
                    instance = new YXManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null is ignored and contains uses equals, so registering the same observer twice keeps a
     * single entry and it is called once per event.
     */
    public void registerObserver(Object o) {
        if (o != null) {
            if (!observerList.contains(o)) {
                observerList.add(o);
            }
        }
    }

    public void unregisterObserver(Object o) {
        if (o != null) {
            // Removes one matching entry; an observer that was never registered leaves the list
            // unchanged.
            observerList.remove(o);
        }
    }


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

    /**
     * Start and restart are forwarded here, unlike in YXSubject, which overrides neither.
     */
    @Override
    public void onActivityStart(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityStart(activity);
            }
        }
    }

    @Override
    public void onActivityRestart(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityRestart(activity);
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
     * Only ApplicationLifecycle observers are called, and each gets the same InitParams object.
     */
    @Override
    public void onApplicationCreate(Application application, InitParams initParams) {
        for (Object observer : observerList) {
            if (observer instanceof ApplicationLifecycle) {
                ((ApplicationLifecycle) observer).onApplicationCreate(application, initParams);
            }
        }
    }
}
