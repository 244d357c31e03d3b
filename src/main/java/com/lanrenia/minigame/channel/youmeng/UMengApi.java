/*
 * Sets up Umeng analytics when the application is created and sends custom events. Initialization
 * reads the app key from InitParams and the channel from ChannelUtil, and runs preInit before init
 * with logging turned off. An activity destroy tells Umeng the process is ending, and the other
 * activity hooks do nothing.
 */
package com.lanrenia.minigame.channel.youmeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.lanrenia.minigame.api.ActivityLifecycle;
import com.lanrenia.minigame.api.ApplicationLifecycle;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.helper.CacheHelper;
import com.lanrenia.minigame.utils.ChannelUtil;

public class UMengApi implements ApplicationLifecycle, ActivityLifecycle {
    private static final String TAG = "UMengApi";
    private static volatile UMengApi instance;

    private UMengApi() {
    }

    public static UMengApi getInstance() {
        if (instance == null) {
            synchronized (UMengApi.class) {
                if (instance == null) {
                    instance = new UMengApi();
                }
            }
        }
        return instance;
    }

    /**
     * params must not be null, since umengAppKey is read from it directly.
     */
    @Override
    public void onApplicationCreate(Application application, InitParams params) {
        // 友盟初始化
        initUmeng(application, params.umengAppKey);
    }

    /**
     * 友盟初始化
     */
    private void initUmeng(Application application, String umengAppKey) {
        // 关闭LOG
        UMConfigure.setLogEnabled(false);

        // 预初始化
        UMConfigure.preInit(application, umengAppKey, ChannelUtil.getChannel(application));

        // 初始化，设备类型为手机，不使用Push Secret
        UMConfigure.init(application, umengAppKey, ChannelUtil.getChannel(application), UMConfigure.DEVICE_TYPE_PHONE, null);

        UMConfigure.setProcessEvent(true);

        // 页面采集模式：自动
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Called for every activity destroy this observer hears about, not only the last
        // activity's.
        MobclickAgent.onKillProcess(activity);
    }

    /**
     * Events sent before CacheHelper holds an application context are dropped rather than queued.
     */
    public void onEvent(String eventId) {
        Context context = CacheHelper.getInstance().getApplicationContext();
        if (context != null) {
            Log.d(TAG, "onEvent() called with: eventId = [" + eventId + "]");
            MobclickAgent.onEvent(context, eventId);
        }
    }

    /**
     * The remaining hooks are empty; only create and destroy matter to this class.
     */
    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }
}
