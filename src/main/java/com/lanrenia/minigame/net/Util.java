/*
 * Adds IMEI and network-type lookups to the inherited helpers. Each one delegates straight to
 * DeviceUtil or NetUtils.
 */
package com.lanrenia.minigame.net;

import android.content.Context;

import com.lanrenia.minigame.utils.DeviceUtil;
import com.lanrenia.minigame.utils.NetUtils;

/** getSign is utils.Util's. */
public class Util extends com.lanrenia.minigame.utils.Util {

    public static String getMachineImei(Context context) {
        return DeviceUtil.getMachineImei(context);
    }

    public static String getNetType(Context context) {
        return NetUtils.getNetworkState(context);
    }
}
