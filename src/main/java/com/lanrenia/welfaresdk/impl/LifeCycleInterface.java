/*
 * Declares the callbacks an implementation receives for activity lifecycle events, permission and
 * activity results, new intents, configuration changes, account switching and application startup;
 * most take the Activity concerned, so one implementation can serve any activity.
 */
package com.lanrenia.welfaresdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanrenia.welfaresdk.api.bean.AppInitParams;

public interface LifeCycleInterface {

  void onConfigurationChanged(Configuration newConfig);

  void onCreate(Activity activity,Bundle savedInstanceState);

  void switchAccount(Activity activity);

  void onStart(Activity activity);

  void onRestart(Activity activity);

  void onResume(Activity activity);

  void onPause(Activity activity);

  void onStop(Activity activity);

  void onDestroy(Activity activity);

    void onRequestPermissionsResult(int requestCode,
    String[] permissions,
    int[] grantResults);

  void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data);

  void onNewIntent(Activity activity,Intent intent);

  /**
   * Application-level hook: gets the Application and the app's init parameters instead of an
   * Activity.
   */
  void onApplicationCreate(Application application, AppInitParams appInitParams);
}
