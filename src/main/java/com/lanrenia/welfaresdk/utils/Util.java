package com.lanrenia.welfaresdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Util {

    /**
     * These timestamps are static, so all callers share one interval and one click window.
     */
    private static long lastIntervalTime;
    private static long lastClickTime;

    /**
     * True when called again within ms of the previous call.
     */
    public static boolean isIntervalTime(long ms) {
        long now = System.currentTimeMillis();
        // The time updates even when the call is within ms. With ms=1000, calls at 0, 800 and 1600
        // give false, true, true.
        boolean within = now - lastIntervalTime < ms;
        lastIntervalTime = now;
        return within;
    }

    /**
     * True when the click may go on: the previous allowed click is at least 500 ms old. Callers
     * act only on true.
     */
    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // Denied clicks don't move the window: clicks at 0, 300 and 600 give true, false, true. If
        // the clock moves back, clicks stay denied until it passes lastClickTime + 500.
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * "wifi", "mobile", "none", or the type's name in lower case.
     */
    public static String getNetworkTypeNoProvider(Context context) {
        if (context == null) {
            return "none";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reading the active network needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return info.getTypeName().toLowerCase();
    }

    public static String urlEncode(String value) {
        try {
            // Form encoding: a space becomes "+" rather than "%20". A null value throws.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Opens WeChat; false when it isn't installed.
     */
    public static boolean openWechat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets a context that isn't an Activity start WeChat.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
