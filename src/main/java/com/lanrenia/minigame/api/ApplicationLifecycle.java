/*
 * Single hook run at application creation, receiving the Application and its InitParams
 * configuration.
 */
package com.lanrenia.minigame.api;

import android.app.Application;

import com.lanrenia.minigame.api.params.InitParams;

public interface ApplicationLifecycle {
    void onApplicationCreate(Application app, InitParams initParams);
}
