/*
 * Declares the base contract that a platform-specific SDK implementation fills in. Initialisation,
 * WeChat entry registration and response handling, login, logout, account switching, payment and
 * exit are abstract. Role reporting, platform entry, the float view and game-service updates
 * default to doing nothing. It also implements the lifecycle interface with empty hooks, so a
 * subclass only overrides the Activity and Application callbacks it needs, and it supplies one
 * concrete helper that reports whether an Activity is in landscape.
 */
package com.lanrenia.welfaresdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

public abstract class YXSDKImp implements LifeCycleInterface {

    public abstract void init(Activity activity, InitParams initParams);

    public abstract void registerWxEntry(Intent intent, IWXAPIEventHandler iwxapiEventHandler);

    public abstract void login(Activity act);

    public abstract void pay(Activity act, GameRoleInfo roleInfo, OrderInfo orderInfo);

    /**
     * Redeclared abstract even though it comes from the lifecycle interface, so every concrete
     * subclass must supply its own account-switch behaviour.
     */
    @Override
    public abstract void switchAccount(Activity act);

    public void reportRoleData(Activity act, GameRoleInfo roleInfo) {
    }

    public abstract void exit(Activity act);

    public void enterPlatform(Activity act) {
    }

    public void showFloatView(Activity act) {
    }

    public void hideFloatView(Activity act) {
    }

    /**
     * Returns true only when the current configuration is landscape; portrait or an undefined
     * orientation yields false.
     */
    public boolean getOrientation(Activity act) {
        return act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public abstract void logout(Activity act);

    public abstract void wxResponse(BaseResp baseResp);

    public void updateGameService(String serviceName, String serviceId, String roleName, String roleId) {
    }

    /**
     * Every lifecycle callback from here down has an empty body, so calling one on a subclass that
     * does not override it has no effect.
     */
    @Override
    public void onApplicationCreate(Application app, AppInitParams initParams) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
