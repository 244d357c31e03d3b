/*
 * Writes each game event and its arguments to the log under GDTAction's tag, and does nothing else
 * with them.
 */
package com.qq.gdt.action;

import android.util.Log;

/** Stand-in for GDT's game-event helpers (see GDTAction): each event is written to the log. */
public class ActionUtils {

    public static void onRegister(String method, boolean success) {
        Log.i(GDTAction.TAG, "onRegister: " + method + ", " + success);
    }

    public static void onBindAccount(String accountId, boolean success) {
        Log.i(GDTAction.TAG, "onBindAccount: " + accountId + ", " + success);
    }

    public static void onLogin(String method, boolean success) {
        Log.i(GDTAction.TAG, "onLogin: " + method + ", " + success);
    }

    public static void onQuestFinish(String desc, String questId, String questType, int questCount, String extra, boolean success) {
        Log.i(GDTAction.TAG, "onQuestFinish: " + desc + ", " + questId + ", " + questType + ", " + questCount + ", " + extra + ", " + success);
    }

    public static void onCreateRole(String roleName) {
        Log.i(GDTAction.TAG, "onCreateRole: " + roleName);
    }

    public static void onUpdateLevel(int level) {
        Log.i(GDTAction.TAG, "onUpdateLevel: " + level);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency, int value, boolean success) {
        Log.i(GDTAction.TAG, "onPurchase: " + type + ", " + name + ", " + id + ", " + num + ", " + channel + ", " + currency + ", " + value + ", " + success);
    }
}
