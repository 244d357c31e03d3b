package com.lanrenia.minigame.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The channel is written into the package as an empty entry "META-INF/channel_<name>". A package
 * without one answers the default channel, "default" until setDefaultChannel changes it.
 */
public class ChannelUtil {

    private static final String CHANNEL_ENTRY = "META-INF/channel_";
    /**
     * Static and shared by every caller in the process; set it before the first getChannel that
     * relies on it.
     */
    private static String defaultChannel = "default";

    public static void setDefaultChannel(Context context, String channel) {
        // A null or empty channel keeps the current default.
        if (!TextUtils.isEmpty(channel)) {
            defaultChannel = channel;
        }
    }

    public static String getChannel(Context context) {
        return getChannel(context, defaultChannel);
    }

    public static String getChannel(Context context, String defaultValue) {
        if (context == null) return defaultValue;
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The length check skips a bare "META-INF/channel_" entry. The first match in
                // entry order wins, e.g. "META-INF/channel_sdk_jrtt" gives "sdk_jrtt".
                if (name.startsWith(CHANNEL_ENTRY) && name.length() > CHANNEL_ENTRY.length()) {
                    return name.substring(CHANNEL_ENTRY.length());
                }
            }
        } catch (Exception ignored) {
            // no readable package: the default answers
        }
        return defaultValue;
    }

    /** Toutiao channels carry "sdk_jrtt"; the new ones "sdk_jrtt_channel"; GDT ones "sdk_gdtv1". */
    public static boolean isTtChannel(String channel) {
        return channel != null && channel.contains("sdk_jrtt");
    }

    public static boolean isNewTTChannel(String channel) {
        // Every new TT channel also passes isTtChannel, since "sdk_jrtt_channel" contains
        // "sdk_jrtt".
        return channel != null && channel.contains("sdk_jrtt_channel");
    }

    public static boolean isGdtChannel(String channel) {
        return channel != null && channel.contains("sdk_gdtv1");
    }
}
