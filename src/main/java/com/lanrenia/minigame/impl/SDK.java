package com.lanrenia.minigame.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lanrenia.minigame.AdImpl;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;

/**
 * Base of a channel SDK: the lifecycle calls do nothing here, and the ad and log reports are
 * written to the log. A channel overrides what it supports and calls super where it wants these.
 */
public abstract class SDK extends AdImpl implements LifecycleInterface, CommonImpl {

    protected static final String TAG = "SDK";

    @Override
    public void onApplicationCreate(Application application, InitParams initParams) {
    }

    @Override
    public void onActivityCreate(Context context) {
    }

    @Override
    public void onActivityResume(Context context) {
    }

    @Override
    public void onActivityPause(Context context) {
    }

    @Override
    public void onActivityStop(Context context) {
    }

    @Override
    public void onActivityDestroy(Context context) {
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void showSplashAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showSplashAd: " + adParams);
    }

    @Override
    public void adShow(Context context, String adPosition, String adInfo) {
        Log.d(TAG, "adShow: " + adPosition + ", " + adInfo);
    }

    @Override
    public void adClick(Context context, String adPosition, String adInfo) {
        Log.d(TAG, "adClick: " + adPosition + ", " + adInfo);
    }

    @Override
    public void adClickSuccess(Context context, String adPosition, String adInfo) {
        Log.d(TAG, "adClickSuccess: " + adPosition + ", " + adInfo);
    }

    @Override
    public void setSimulateClick(View view) {
    }

    @Override
    public void logReportInfo(Activity context, String adType, String adPosition, String adInfo, String errorInfo) {
        Log.i(TAG, "logReport: " + adType + ", " + adPosition + ", " + adInfo + ", " + errorInfo);
    }

    @Override
    public void logReportDebug(Activity context, String adType, String adPosition, String adInfo, Throwable throwable) {
        Log.d(TAG, "logReport: " + adType + ", " + adPosition + ", " + adInfo, throwable);
    }

    @Override
    public void logReportWarn(Activity context, String adType, String adPosition, String adInfo, String errorInfo) {
        Log.w(TAG, "logReport: " + adType + ", " + adPosition + ", " + adInfo + ", " + errorInfo);
    }

    @Override
    public void logReportError(Activity context, String adType, String adPosition, String adInfo, Throwable throwable) {
        Log.e(TAG, "logReport: " + adType + ", " + adPosition + ", " + adInfo, throwable);
    }

    @Override
    public void logDot(Activity context, String key, String subKey, String subKey2) {
        logDot((Context) context, key, subKey, subKey2);
    }

    public void logDot(Context context, String key, String subKey, String subKey2) {
        Log.i(TAG, "logDot: " + key + ", " + subKey + ", " + subKey2);
    }

    @Override
    public void logDot(Activity context, String key, String subKey) {
        logDot(key, subKey);
    }

    public void logDot(String key, String subKey) {
        Log.i(TAG, "logDot: " + key + ", " + subKey);
    }
}
