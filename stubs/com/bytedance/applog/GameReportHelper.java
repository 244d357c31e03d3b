/*
 * Each game event goes only to logcat under AppLog's tag, with its arguments joined by commas.
 */
package com.bytedance.applog;

import android.util.Log;

/** Stand-in for AppLog's game-event helpers (see AppLog): each event is written to the log. */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        Log.i(AppLog.TAG, "register: " + method + ", " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        Log.i(AppLog.TAG, "login: " + method + ", " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        Log.i(AppLog.TAG, "purchase: " + type + ", " + name + ", " + id + ", " + num + ", " + channel + ", " + currency + ", " + success + ", " + amount);
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.i(AppLog.TAG, "create_gamerole: " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        Log.i(AppLog.TAG, "update_level: " + level);
    }
}
