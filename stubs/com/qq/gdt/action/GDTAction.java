package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent GDT's user-action reporting SDK (served by no registry): each call is
 * written to the log with its values; nothing is sent.
 */
public class GDTAction {

    static final String TAG = "GDTStandIn";

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        Log.i(TAG, "init: userActionSetId=" + userActionSetId + ", channel=" + channel);
    }

    public static void logAction(String actionType) {
        Log.i(TAG, "logAction: " + actionType);
    }
}
