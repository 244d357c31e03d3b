package com.lanrenia.minigame.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Device ids; each answers "" (never null) when the device or a null Context has none. */
public class DeviceUtil {

    public static String getAndroidId(Context context) {
        try {
            // A null context throws into the catch, so the answer is "".
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** A UUID made from the Android id and the build, the same on every run. */
    public static String getAndroidUniqueID(Context context) {
        // Same seed, same UUID: a name-based UUID from the MD5 of the UTF-8 seed. Without an
        // Android id, the seed is just manufacturer plus model, so such devices of one model share
        // it.
        return nameUUID(getAndroidId(context) + Build.MANUFACTURER + Build.MODEL);
    }

    public static String get7477SmallGameDeviceId(Context context) {
        return getAndroidUniqueID(context);
    }

    public static String getUUID(Context context) {
        return getAndroidUniqueID(context);
    }

    /** The IMEI; apps may not read it from Android 10 on, and then it is "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMachineImei(Context context) {
        try {
            // Throwable is caught, so a missing permission or any error while reading ends as "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The Wi-Fi MAC address as "aa:bb:…", or "" when it can't be read. */
    public static String getMacAddress(Context context) {
        try {
            // No wlan0 interface or no address gives null here, and the catch turns that into "".
            byte[] mac = NetworkInterface.getByName("wlan0").getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            // Each byte prints as two lower-case hex digits, negatives as unsigned, e.g. {0x0a,
            // -1} gives "0a:ff".
            for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Brand and model, e.g. "google Pixel 5". */
    public static String getBuildModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    protected static String nameUUID(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
