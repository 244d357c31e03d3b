/*
 * Reports the active connection as a short string taken from ConnectivityManager's NetworkInfo.
 */
package com.lanrenia.minigame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /** "wifi", the mobile subtype (e.g. "LTE"), "mobile", or "none" without a connection. */
    public static String getNetworkState(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network and one that is only connecting both count as no connection.
            if (info == null || !info.isConnected()) return "none";
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
            String subtype = info.getSubtypeName();
            // Every non-Wi-Fi type reaches this line and reports its subtype name, or "mobile"
            // when the subtype is empty.
            return subtype == null || subtype.isEmpty() ? "mobile" : subtype;
        } catch (Exception e) {
            // A null ConnectivityManager or a missing permission throws above and is reported here
            // as "none".
            return "none";
        }
    }
}
