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

    public boolean getOrientation(Activity act) {
        return act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public abstract void logout(Activity act);

    public abstract void wxResponse(BaseResp baseResp);

    public void updateGameService(String phone, String wx, String qq, String wxOa) {
    }

    @Override
    public void onApplicationCreate(Application app, AppInitParams initParams) {

    }

    @Override
    public void onCreate(Activity acticity, Bundle savedInstanceState) {

    }

    @Override
    public void onRestart(Activity acticity) {

    }

    @Override
    public void onStart(Activity acticity) {

    }

    @Override
    public void onResume(Activity acticity) {

    }

    @Override
    public void onPause(Activity acticity) {

    }

    @Override
    public void onStop(Activity acticity) {

    }

    @Override
    public void onDestroy(Activity acticity) {

    }

    @Override
    public void onActivityResult(Activity acticity, int requestCode, int resultCode, Intent data) {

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
