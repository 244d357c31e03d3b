package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's common SDK set-up (served by no registry): each call is written to the
 * log with its values. With no Umeng server there is no device id (UMID): it answers "".
 */
public class UMConfigure {

    private static final String TAG = "UmengStandIn";
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "setLogEnabled: " + enabled);
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.i(TAG, "preInit: appKey=" + appKey + ", channel=" + channel);
    }

    /**
     * pushSecret is ignored here; real Umeng uses it for push.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init: appKey=" + appKey + ", channel=" + channel + ", deviceType=" + deviceType);
    }

    public static void setProcessEvent(boolean enabled) {
        Log.i(TAG, "setProcessEvent: " + enabled);
    }

    public static String getUMIDString(Context context) {
        return "";
    }
}
