/*
 * Finds a local IPv4 address by scanning the device's network interfaces, without any network
 * traffic.
 */
package com.lanrenia.sdk.analy.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络工具
 */
public class NetWorkUtils {

    /**
     * 本机在当前网络中的 IPv4 地址（不访问网络），没有时为空串
     */
    public static String getIP(Context context) {
        try {
            // Interfaces come in the platform's order, so when several are active the first match
            // wins, which is not necessarily Wi-Fi.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down and loopback interfaces are skipped; on the remaining
                // interfaces, IPv6 addresses are passed over.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A socket error, or a null enumeration that makes Collections.list throw, is logged,
            // and an empty string is returned.
            Logger.e("getIP", e);
        }
        return "";
    }
}
