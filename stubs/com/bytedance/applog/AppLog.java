package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for ByteDance's AppLog reporting SDK (served by no public registry): each call is
 * written to the log with its values; nothing is sent.
 */
public class AppLog {

    static final String TAG = "AppLogStandIn";

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "setUserUniqueID: " + id);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3: " + event + " " + params);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume: " + context);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause: " + context);
    }
}
