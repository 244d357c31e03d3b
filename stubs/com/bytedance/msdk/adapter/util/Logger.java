/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
