package com.lanrenia.minigame.channel;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.lanrenia.minigame.api.params.InitParams;

/**
 * GroMore start-up for MsdkAdApi. The Msdk loaders read their placement ids from the topon fields
 * of InitParams, and the app id likewise comes from toponAppId. The mediation SDK has its config
 * once TTMediationAdSdk.configLoadSuccess() answers true, and the loaders wait for that themselves.
 */
public class TTAdManagerHolder {
    private static final String TAG = "MiniGameSDK";

    /**
     * This only logs toponAppId and starts nothing.
     */
    public static void init(Application application, InitParams initParams) {
        Log.d(TAG, "TTAdManagerHolder init: appId = [" + initParams.toponAppId + "]");
    }

    /**
     * Only logs the activity; no banner is set up here.
     */
    public static void initUnitySdkBanner(Activity activity) {
        Log.d(TAG, "TTAdManagerHolder initUnitySdkBanner: activity = [" + activity + "]");
    }
}
