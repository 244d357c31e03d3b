package com.lanrenia.welfaresdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/** The device ids of com.lanrenia.minigame.utils.DeviceUtil, under this SDK's name. */
public class DeviceUtil extends com.lanrenia.minigame.utils.DeviceUtil {

    public static String getMachineImei1(Context context) {
        return getMachineImei(context);
    }

    /** The second SIM slot's IMEI, "" where apps may not read it. */
    @SuppressLint("MissingPermission")
    public static String getMachineImei2(Context context) {
        try {
            // Slot index 1 is the second SIM slot. Any Throwable here gives "", such as a missing
            // permission or a system without this method.
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(1);
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The id of earlier versions: a UUID made from the Android id alone. */
    public static String getOldAndroidUniqueID(Context context) {
        // The input and derivation must stay as they are, or the id won't match the one earlier
        // versions produced.
        return nameUUID(getAndroidId(context));
    }
}
