/*
 * Hooks the host forwards from Application and Activity callbacks, permission results included. In
 * SDK only onApplicationCreate does any work.
 */
package com.lanrenia.minigame.impl;

import android.app.Application;
import android.content.Context;

import com.lanrenia.minigame.api.params.InitParams;

public interface LifecycleInterface {

    void onApplicationCreate(Application application, InitParams initParams);

    void onActivityCreate(Context context);

    void onActivityResume(Context context);

    void onActivityPause(Context context);

    void onActivityStop(Context context);

    void onActivityDestroy(Context context);

    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);
}
