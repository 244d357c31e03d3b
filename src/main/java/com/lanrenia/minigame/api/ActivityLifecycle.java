/*
 * Callback contract for Android activity lifecycle events; start and restart have empty defaults,
 * so implementers must supply create, resume, pause, stop and destroy.
 */
package com.lanrenia.minigame.api;

import android.app.Activity;

public interface ActivityLifecycle {
    void onActivityCreate(Activity activity);
    default void onActivityStart(Activity activity) {}
    default void onActivityRestart(Activity activity) {}
    void onActivityResume(Activity activity);
    void onActivityPause(Activity activity);
    void onActivityStop(Activity activity);
    void onActivityDestroy(Activity activity);
}
