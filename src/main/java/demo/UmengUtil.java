/*
 * Starts analytics with the channel read by ChannelUtil, sets automatic page collection and logs
 * the device model, brand, OS release and channel under the MyNative tag. init keeps the
 * Application in a static field. onDestroy tells the analytics agent that the process is ending.
 */
package demo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.lanrenia.minigame.utils.ChannelUtil;

public class UmengUtil {
    public static final String TAG = "MyNative";
    private static Context context;
    public static String openIdKey = "openId";

    public static void init (Application context_) {
        context = context_;

        // Analytics SDK logging is turned off before init.
        UMConfigure.setLogEnabled(false);
        String channel = ChannelUtil.getChannel(context);
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        String logData = "手机信息:" + Build.MODEL + "  DEVICE:" + Build.DEVICE + " BRAND:" + Build.BRAND + " RELEASE:" + Build.VERSION.RELEASE+"传趣渠道:"+channel;
        Log.e(TAG, logData);

    }

    public static void onDestroy (Activity context) {
        MobclickAgent.onKillProcess(context);
    }

}
