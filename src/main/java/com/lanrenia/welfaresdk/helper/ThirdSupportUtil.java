/*
 * Reports whether third-party reporting is turned on, reading three flags from the cached state in
 * CacheHelper and testing the app's channel string. Each call reads the current state again, so
 * results can change once that state or channel changes.
 */
package com.lanrenia.welfaresdk.helper;

import com.lanrenia.welfaresdk.utils.ChannelUtil;

public class ThirdSupportUtil {

    public static String gdt = "sdk_gdtv1";
    public static String jrtt = "sdk_jrtt";
    public static String jrtt_channel = "sdk_jrtt_channel";
    public static String ks = "sdk_kuaishouv1";

    //是否开启头条SDK SDK上传数据
    public static boolean ifTTReport() {
        return CacheHelper.getHelper().isIfTTSupport();
    }

    //是否开启快手SDK上传数据
    public static boolean ifKSReport() {
        return CacheHelper.getHelper().isIfKSSupport();
    }

    //广点通是否上传数据
    public static boolean ifGDTReport() {
        return CacheHelper.getHelper().isIfGDTSupport();
    }


    //是否上传头条统计数据
    public static boolean isTTChannelReport() {
        String channel = ChannelUtil.getChannel(CacheHelper.getHelper().getApplicationContext());
        // The test is a substring match: a channel of "sdk_jrtt_channel_2" counts as true, while a
        // channel of just "sdk_jrtt" does not, because the shorter jrtt value lacks the "_channel"
        // suffix.
        if (channel.contains(jrtt_channel)) {
            return true;
        } else {
            return false;
        }
    }
}
