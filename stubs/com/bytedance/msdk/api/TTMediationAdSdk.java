/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api;

import android.content.Context;

/** The mediation config is always at hand here, so loads go straight ahead. */
public class TTMediationAdSdk {
    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        // The callback runs before this returns, not later once GroMore has fetched its config.
        callback.configLoad();
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
    }

    public static void requestPermissionIfNecessary(Context context) {
    }
}
