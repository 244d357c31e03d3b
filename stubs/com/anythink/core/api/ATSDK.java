/* Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: only the members the project calls. */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    static final String TAG = "ATSDK-standin";

    public static void init(Context context, String appId, String appKey) {
        Log.d(TAG, "init appId=" + appId + " appKey=" + appKey);
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static String getSDKVersionName() {
        return "standin";
    }
}
