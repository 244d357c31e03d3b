/*
 * Reports game events (install, registration, login, ad clicks, purchases, role creation,
 * level-ups, withdrawals and online time) to the SDK's HTTP backend and, depending on the channel,
 * to AppLog/GameReportHelper and GDTAction/ActionUtils. It also loads ad configuration and
 * registers the matching ad observer. initApplication reads the channel, requests the remote
 * config and registers activity lifecycle callbacks; the config reply sets reportWay, behavior,
 * the online switch and the upload interval that the one-second online Timer uses. Most backend
 * reports read gid, appkey and channel from SPUtil, sign a few base fields, then add device
 * identifiers. getAdParams either applies cached ad JSON at once or fetches it first;
 * updateAdParams then merges it into the InitParams cached under "SMG_PARAMS", picks cpsAdType,
 * swaps YXSubject observers and notifies the ad-load listener by reflection.
 */
package com.lanrenia.minigame.impl;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.lanrenia.minigame.api.callback.AdModuleLoadState;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.bean.TimeStatisticsBean;
import com.lanrenia.minigame.common.YXSubject;
import com.lanrenia.minigame.constant.Constants;
import com.lanrenia.minigame.data.bean.TTFengBaoBean;
import com.lanrenia.minigame.helper.TTFengBaoHelper;
import com.lanrenia.minigame.module.ad.AdDispatcher;
import com.lanrenia.minigame.net.AsyncHttpHelper;
import com.lanrenia.minigame.net.Callback;
import com.lanrenia.minigame.net.Callback1;
import com.lanrenia.minigame.net.SPUtil;
import com.lanrenia.minigame.net.Util;
import com.lanrenia.minigame.oaid.AndroidOAIDAPI;
import com.lanrenia.minigame.utils.ChannelUtil;
import com.lanrenia.minigame.utils.DeviceUtil;
import com.lanrenia.minigame.utils.reflect.MethodUtils;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.widget.ui.LogView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniGameSDK extends MiniGameSDKImpl {
    private static final String TAG = "MiniGameSDK";

    /**
     * Set to true only by initGdtSDK, and only on a Gdt channel; isValidGdtReport needs it, so
     * every GDTAction and ActionUtils call stays off until initGdtSDK has run.
     */
    private boolean isInitGdt = false;//是否初始化了广点通sdk
    /**
     * Replaced in initApplication and read only by isOpenGdtReport; most report methods instead
     * read the channel saved in SPUtil under Constants.MNG_CHANNEL, so the two can differ.
     */
    private String channel = "default";//渠道
    /**
     * Filled from the config reply's "media-reg-report" value; registerMedia reports only when its
     * argument equals this string.
     */
    private String reportWay = ""; //上报方式
    /**
     * Filled from the config reply's "media-behavior-report" value and compared by
     * isValidBehavior.
     */
    private String behavior = ""; //行为
    /**
     * Request code handed to requestPermissions; the grant result is delivered to the activity
     * with this code (15).
     */
    private static final int PERMISSION_REQUEST_CODE = 0x0f;
    /**
     * The first timer tick sends a zero-length report and clears this flag; both uploadTime
     * callbacks clear it too. Nothing in this class sets it back to true, so only the first timer
     * run of this instance sends the zero report.
     */
    private boolean isFirstOnlineSubmit=true;
    
    public MiniGameSDK() {

    }

    @Override
    public void initApplication(Application application, InitParams params) {
        Log.d(TAG, "initApplication() called with: application = [" + application + "], params = [" + params.toString() + "]");
        LogView.insertContent("initApplication() called with: application = [" + application + "], params = [" + params.toString() +
                "]");
        channel = ChannelUtil.getChannel(application);
        // The config reply arrives asynchronously. onActivityStarted may already have called
        // startTimeUpload and returned early because the online switch was not yet on; the reply
        // handler then starts the timer itself if an activity has started.
        initRegisterConfig(application.getApplicationContext());
        registerActivityLifeCycle(application);
    }

    /**
     * 在线时长
     *
     */
    private void registerActivityLifeCycle(Application application) {
        // Only onActivityStarted and onActivityStopped act: they keep a count of started
        // activities so online time is counted while any activity of the app is visible.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Each started activity raises the count; startTimeUpload returns at once when a
                // timer exists, so a second activity does not create a second timer.
                activeActivityNum++;
                TimeStatisticsBean.setActivityStart(true);
                //在线时长 开启时间统计
                startTimeUpload(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When switching activities, Android starts the new one before stopping the old
                // one, so the count goes 1 to 2 to 1 and the timer keeps running; it reaches 0
                // only when the app leaves the screen.
                activeActivityNum--;
                if (activeActivityNum == 0) {
                    //在线时长 时间上报关闭
                    stopTimeUpload();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Non-null exactly while online time is being counted; startTimeUpload and stopTimeUpload use
     * it as the running flag.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds counted since the last upload; the timer thread increments and resets it, and
     * stopTimeUpload uploads what is left.
     */
    private int currentTime = 0;  //开始计时
    /**
     * Number of started but not yet stopped activities; onCreate may also raise it once for an
     * activity the callbacks missed.
     */
    private int activeActivityNum = 0;

    /**
     * 在线时长 开启时间统计
     *
     * @param context 传入的上下文
     */
    @Override
    public void startTimeUpload(Context context) {
        //无需要重复创建
        if (timer != null) {
            return;
        }
        //无需在线时长
        if (!TimeStatisticsBean.getLianyun_online_switch()) {
            return;
        }
        if (!SDKConfig.getInternal().isLogin) {
            return;
        }
        // Reached only with no timer running, the online switch on and the user logged in;
        // otherwise a later call (an activity start or the config reply) must try again.
        Log.d(TAG, "startTimeUpload() called");
        // java.util.Timer runs the task on its own background thread; with delay 0 and period 1000
        // ms the first tick fires at once and later ticks come once a second, so currentTime
        // counts seconds.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    // The very first tick reports 0 so the backend sees the session begin before
                    // any time has accrued.
                    if (isFirstOnlineSubmit) {//第一次进入上传时间0
                        uploadTime(0);
                        isFirstOnlineSubmit=false;
                    } else {
                        //从缓存当中拿到上传在线时长的时间间隔，开始计时
                        if (currentTime < TimeStatisticsBean.getUpLoadTime()) {
                            // Example with an upload interval of 60: ticks raise currentTime from
                            // 0 to 60, the next tick uploads 60 and resets to 0, so each cycle
                            // takes 61 ticks. With an interval of 0 or less, every tick uploads 0.
                            currentTime++;
                        } else {
                            //时间到了，开始上报时长
                            uploadTime(currentTime);
                            currentTime = 0;
                        }
                    }
                } catch (Exception e) {
                    // A TimerTask that throws cancels its Timer for good, so catching here keeps
                    // the counting alive after a failed upload or a missing cached InitParams.
                    Log.d(TAG, "run() called Exception:" + e.getMessage());
                }
            }
        };
        //立即开始，每1000毫秒计时一次
        timer.scheduleAtFixedRate(task, 0, 1000);
    }

    /**
     * 上传在线时长
     *
     * @param currentTime 上一次上报完成到当前要上报的时间 : 当前时间-上一次上传的时间=间隔时间
     */
    private void uploadTime(int currentTime) {
        // The InitParams cached under "SMG_PARAMS" supplies cpsSubTag; updateAdParams may have
        // replaced that cache entry with merged ad values.
        InitParams initParams = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        Map<String, Object> map = new HashMap<>();
        map.put("device_id", DeviceUtil.get7477SmallGameDeviceId(CacheHelper.getHelper().getApplicationContext()));
        map.put("sub_tag", initParams.cpsSubTag);//子标签
        map.put("report_num", currentTime);//此次需要上报的间隔时间
        // Neither callback looks at the response body; success and failure are only logged, and
        // the seconds sent are not resent on failure because the caller has already reset
        // currentTime.
        AsyncHttpHelper.get("https://api.minigame.example/OnlineTime/reportTimeTwo", map, new Callback1() {
            @Override
            public void onResponse(String data) {
                Log.i(TAG, "时长统计上报成功");
                isFirstOnlineSubmit=false;
            }

            @Override
            public void onFailure(Throwable tr) {
                Log.i(TAG, "时长统计上报失败 " + tr.getMessage());
                isFirstOnlineSubmit=false;
            }
        });

    }

    /**
     * 停止时间统计
     */
    @Override
    public void stopTimeUpload() {
        // Any running timer is cancelled. The remaining seconds are uploaded only while the user is
        // logged in and the online switch is on.
        if (timer == null) {
            return;
        }
        //未登录无需上报，无需在线时长
        if (SDKConfig.getInternal().isLogin && TimeStatisticsBean.getLianyun_online_switch()) {
            //上报剩余的计时
            uploadTime(currentTime);
        }
        // Reset before cancelling so the next startTimeUpload counts from zero instead of carrying
        // over seconds that were just uploaded.
        currentTime = 0;
        Log.d(TAG, "stopTimeUpload() called");
        if (timer != null) {
            // cancel stops any future ticks; nulling the field lets startTimeUpload's first guard
            // pass and create a fresh Timer.
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * 注册配置
     *
     * @param context 入参
     */
    private void initRegisterConfig(Context context) {
        // Uses the openid saved in SPUtil under "openid"; with no callback, the reply only updates
        // this object's config fields and TimeStatisticsBean.
        registerConfig(context, SPUtil.get(context, "openid"), null);
    }

    /*
     * 行为
     * */
    private void setBehavior(Context context, String behavior) {
        // Null and empty both become "", so the field and the stored preference are never null;
        // isValidBehavior rejects "" anyway.
        if (TextUtils.isEmpty(behavior)) {
            behavior = "";
        }
        this.behavior = behavior;
        // Stored under "behavior"; the comparison in isValidBehavior uses the field, not this
        // stored copy.
        SPUtil.save(context, "behavior", behavior);
    }

    /*
     * 上报方式
     * */
    private void setReportWay(Context context, String reportWay) {
        // Null and empty become "". Example: a config reply without "media-reg-report" gives
        // optString "" here, so a later registerMedia call with "" matches and reports.
        if (TextUtils.isEmpty(reportWay)) {
            reportWay = "";
        }
        this.reportWay = reportWay;
        SPUtil.save(context, "report_way", reportWay);
    }

    /**
     * 初始广点通
     *
     * @param application Application参数
     * @param gdtAppKey   广点通appkey
     * @param clientKey   广点通clientkey
     */
    @Override
    public void initGdtSDK(Application application, String gdtAppKey, String clientKey) {
        // Checks the channel field set in initApplication, so this must be called after
        // initApplication; before that the field is "default" and initialization is skipped.
        if (isOpenGdtReport()) {
            GDTAction.init(application.getApplicationContext(), gdtAppKey, clientKey, this.channel);
            isInitGdt = true;
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // The game starts the SDK from an activity already shown, whose start the lifecycle
        // callbacks registered in initApplication missed: count it as started.
        if (activeActivityNum == 0 && activity.getWindow().getDecorView().isAttachedToWindow()) {
            activeActivityNum++;
            TimeStatisticsBean.setActivityStart(true);
        }
        //android 6.0以上申请电话状态和存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Build.VERSION_CODES.M 6.0
            // checkSelfPermission and requestPermissions on Activity exist from API 23, which is
            // why this call is gated on Build.VERSION_CODES.M.
            checkAndRequestPermission(activity);
        }
    }

    /**
     * 安装
     *
     * @param context Context
     */
    @Override
    public void install(Context context) {
        // gid is read with the two-argument SPUtil.get while appKey and channel default to "", so
        // gid may come back in whatever form SPUtil gives for a missing key.
        String gid = SPUtil.get(context, Constants.MNG_GID);
        String appKey = SPUtil.get(context, Constants.MNG_APPKEY, "");
        String channel = SPUtil.get(context, Constants.MNG_CHANNEL, "");
        cpsInstallReport(context, gid, appKey, channel);
    }

    /**
     * 设置唯一标识
     *
     * @param userId 用户唯一标识符
     */
    @Override
    public void setUserUniqueID(Context context, String userId) {
        Log.d(TAG, "setUserUniqueID() called with: context = [" + context + "], userId = [" + userId + "]");

        // The channel comes from SPUtil, not the field, so AppLog gets the user id only when the
        // stored channel is a Tt channel.
        String channel = SPUtil.get(context, Constants.MNG_CHANNEL, "");
        if (isOpenTtReport(channel)) {
            AppLog.setUserUniqueID(userId);
        }
    }

    /**
     * cps安装上报
     *
     * @param context 入参
     * @param gid     游戏id
     * @param appKey  游戏appkey
     * @param channel 渠道
     */
    private void cpsInstallReport(Context context, String gid, String appKey, String channel) {
        Log.d(TAG, "cpsInstallReport() called with: context = [" + context + "], gid = [" + gid + "], appKey = [" + appKey + "], channel = [" + channel + "]");

        Map<String, Object> map = new HashMap<>();
        map.put("gid", gid);
        map.put("os", "android");
        // Unix time in seconds; it is put before the sign is computed, so it is part of the signed
        // fields.
        map.put("ts", "" + System.currentTimeMillis() / 1000);
        // At this point the map holds only gid, os and ts, so only those enter the sign; channel,
        // oaid, imei and muid are added afterwards and are outside it. Moving any put above this
        // line changes the sign the server checks.
        String sign = Util.getSign(map, appKey);
        map.put("sign", sign);
        map.put("channel", channel);
        String oaid = AndroidOAIDAPI.getInstance().getOAID(context.getApplicationContext());
        map.put("oaid", oaid);
        String imei = Util.getMachineImei(context.getApplicationContext());
        map.put("imei", imei);
        // muid is always sent as an empty string.
        map.put("muid", "");
        Log.i(TAG, "install:oaid--> " + map.get("oaid"));
        Log.i(TAG, "install:param--> " + map.toString());
        Log.i(TAG, "install:imei--> " + map.get("imei"));
        AsyncHttpHelper.get("https://api.minigame.example/sdk/installLog", map, new Callback() {
            @Override
            public void onResponse(String url, Object o) {
                try {
                    // The backend replies with JSON; code 1 means success. optInt returns 0 when
                    // "code" is missing, so such a reply is logged as a failure, and a non-JSON
                    // reply lands in the JSONException branch.
                    JSONObject obj = new JSONObject(o.toString());
                    int code = obj.optInt("code");
                    if (1 != code) {
                        String msg = obj.optString("msg");
                        Log.e(TAG, "安装上报失败--code:" + code + ",msg:" + msg);
                        return;
                    }

                    Log.d(TAG, "安装上报成功--data:" + o.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "安装上报失败--e:", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Throwable tr) {
                Log.e(TAG, "安装上报失败--tr:", tr);
            }
        });
    }

    /**
     * 注册上报
     *
     * @param context  Context
     * @param openId   用户标识
     * @param nickName 用户昵称
     * @param gender   用户性别
     */
    @Override
    public void register(Context context, String openId, String nickName, int gender) {
        Log.d(TAG, "register() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "]");
        // 注册事件上传
        String gid = SPUtil.get(context, Constants.MNG_GID);
        // The public register, registerCps, registerMedia and registerBehavior all share the
        // private register and differ only in the report_media value, here "1".
        register(context, openId, nickName, gender, "1");
    }

    /**
     * 注册上报cps
     *
     * @param context  Context
     * @param openId   用户标识
     * @param nickName 用户昵称
     * @param gender   用户性别
     */
    @Override
    public void registerCps(Context context, String openId, String nickName, int gender) {
        Log.d(TAG, "registerCps() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "]");
        // 注册事件上传
        register(context, openId, nickName, gender, "2");
    }

    /**
     * 自定义平台上报
     *
     * @param context  Context
     * @param openId   用户标识
     * @param nickName 用户昵称
     * @param gender   用户性别
     */
    @Override
    public void registerMedia(Context context, String openId, String nickName, int gender, String reportMedia) {
        Log.d(TAG, "registerMedia() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "], reportWay = [" + reportMedia + "]");
        LogView.insertContent("registerMedia() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender +
                "], reportWay = [" + reportMedia + "]");
        // 按照注册方式注册上报
        if (reportMedia == null) {
            return;
        }

        if (!reportMedia.equals(this.reportWay)) {
            return;
        }

        // 注册事件上传
        register(context, openId, nickName, gender, "3");
    }

    /**
     * 行为上报
     *
     * @param context  Context
     * @param openId   用户标识
     * @param nickName 用户昵称
     * @param gender   用户性别
     */
    @Override
    public void registerBehavior(Context context, String openId, String nickName, int gender, String behavior) {
        Log.d(TAG, "registerBehavior() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "], behavior = [" + behavior + "]");
        LogView.insertContent("registerBehavior() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender
                + "], behavior = [" + behavior + "]");
        // Reports only a behavior that is non-empty, not "not" and equal to the one from the
        // config reply.
        if (!isValidBehavior(behavior)) {
            return;
        }

        // 注册事件上传
        register(context, openId, nickName, gender, "4");
    }

    /**
     * Common path for the four public registration methods: builds the signed request, posts it,
     * then logs the GDTAction REGISTER event. The report_media string tells the backend which
     * public method sent it.
     */
    private void register(Context context, String openId, String nickName, int gender, String reportMedia) {
        Log.d(TAG, "register() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "], reportMedia = [" + reportMedia
                + "]");
        LogView.insertContent("register() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender +
                "], reportMedia = [" + reportMedia + "]");
        String gid = SPUtil.get(context, Constants.MNG_GID);
        String appKey = SPUtil.get(context, Constants.MNG_APPKEY, "");
        String channel = SPUtil.get(context, Constants.MNG_CHANNEL, "");

        Map<String, Object> map = new HashMap<>();
        //标识唯一用户
        map.put("openid", openId);
        //游戏id
        map.put("gid", gid);
        //系统
        map.put("os", "android");
        //时间戳
        map.put("ts", "" + System.currentTimeMillis() / 1000);
        //签名数据
        String sign = Util.getSign(map, appKey);
        // Signed over openid, gid, os and ts only; nickname, channel, gender and the device fields
        // are added after the sign.
        map.put("sign", sign);
        //用户昵称
        map.put("nickname", nickName);
        //渠道
        map.put("channel", channel);
        //用户性别
        map.put("gendor", gender);
        //oaid
        String oaid = AndroidOAIDAPI.getInstance().getOAID(context);
        map.put("oaid", oaid);
        //imei
        String imei = Util.getMachineImei(context);
        map.put("imei", imei);
        //muid
        map.put("muid", "");
        // 上报方式
        map.put("report_media", reportMedia);
        Log.i(TAG, "register:oaid--> " + map.get("oaid"));
        Log.i(TAG, "register:param--> " + map.toString());
        Log.i(TAG, "register:imei--> " + map.get("imei"));
        AsyncHttpHelper.get("https://api.minigame.example/sdk/register", map, new Callback() {
            @Override
            public void onResponse(String url, Object o) {
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    int code = obj.optInt("code");
                    if (1 != code) {
                        String msg = obj.optString("msg");
                        Log.e(TAG, "注册上报失败--code:" + code + ",msg:" + msg);
                        return;
                    }

                    Log.d(TAG, "注册上报成功--data:" + o.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "注册上报失败--e:", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Throwable tr) {
                Log.e(TAG, "注册上报失败--tr:", tr);
            }
        });

        //广点通注册事件
        if (isValidGdtReport()) {
            // Logged on each of the four paths whenever the Gdt conditions hold, whatever the
            // report_media value and whatever the backend replies.
            GDTAction.logAction("REGISTER");
        }
    }

    /**
     * Example: config behavior "pay" and argument "pay" give true; argument "buy" gives false.
     * Config "not" with argument "not" still gives false because of the second check, and an empty
     * config behavior rejects everything.
     */
    private boolean isValidBehavior(String behavior) {
        if (TextUtils.isEmpty(behavior)) {
            return false;
        }

        if (behavior.equals("not")) {
            return false;
        }

        if (!behavior.equals(this.behavior)) {
            return false;
        }

        return true;
    }

    /**
     * 头条注册上报
     * @param context
     * @param way
     */
    @Override
    public void registerTt(Context context, String way) {
        Log.d(TAG, "registerTt() called with: context = [" + context + "], way = [" + way + "]");
        String channel = SPUtil.get(context, Constants.MNG_CHANNEL, "");
        if (isOpenTtReport(channel)) {
            // The registration way string goes to GameReportHelper only on a Tt channel; this
            // method sends nothing to the backend.
            GameReportHelper.onEventRegister(way, true);
        }
    }

    /**
     * 登录上报
     *
     * @param context  Context
     * @param openId   用户标识
     * @param nickName 用户昵称
     */
    @Override
    public void login(Context context, String openId, String nickName) {
        Log.d(TAG, "login() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "]");
        LogView.insertContent("login() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "]");
        String gid = SPUtil.get(context, Constants.MNG_GID);
        String appKey = SPUtil.get(context, Constants.MNG_APPKEY, "");
        String channel = SPUtil.get(context, Constants.MNG_CHANNEL, "");
        Map<String, Object> map = new HashMap<>();
        //标识唯一用户
        map.put("openid", openId);
        //游戏id
        map.put("gid", gid);
        //系统
        map.put("os", "android");
        //时间戳
        map.put("ts", "" + System.currentTimeMillis() / 1000);
        //签名数据
        String sign = Util.getSign(map, appKey);
        // Signed over openid, gid, os and ts, the same base fields as register.
        map.put("sign", sign);
        //用户昵称
        map.put("nickname", nickName);
        //渠道
        map.put("channel", channel);
        //oaid
        String oaid = AndroidOAIDAPI.getInstance().getOAID(context);
        map.put("oaid", oaid);
        //imei
        String imei = Util.getMachineImei(context);
        map.put("imei", imei);
        //muid
        map.put("muid", "");
        //当前网络状态
        String networkState = Util.getNetType(context);
        map.put("network_state", networkState);
        AsyncHttpHelper.get("https://api.minigame.example/sdk/login", map, new Callback() {
            @Override
            public void onResponse(String url, Object o) {
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    int code = obj.optInt("code");
                    if (1 != code) {
                        String msg = obj.optString("msg");
                        Log.e(TAG, "登录上报失败--code:" + code + ",msg:" + msg);
                        return;
                    }

                    Log.d(TAG, "登录上报成功--data:" + o.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "登录上报失败--e:", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Throwable tr) {
                Log.e(TAG, "登录上报失败--tr:", tr);
            }
        });

        // The Tt login event uses the fixed method label "登录" and success true, whatever the
        // backend reply.
        if (isOpenTtReport(channel)) {
            GameReportHelper.onEventLogin("登录", true);
        }

        //广点通登录事件
        if (isValidGdtReport()) {
            // The Gdt login event is sent with a fixed "login" method name and success true.
            ActionUtils.onLogin("login", true);
        }
    }

    /**
     * 广告点击
     *
     * @param context  Context
     * @param openId   用户标识
     * @param nickName 用户昵称
     * @param pointId  广告id
     */
    @Override
    public void adClick(Context context, String openId, String nickName, String pointId) {
        Log.d(TAG, "adClick() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], pointId = [" + pointId + "]");
        String gid = SPUtil.get(context, Constants.MNG_GID);
        String appKey = SPUtil.get(context, Constants.MNG_APPKEY, "");
        String channel = SPUtil.get(context, Constants.MNG_CHANNEL, "");
        Map<String, Object> map = new HashMap<>();
        //标识唯一用户
        map.put("openid", openId);
        //游戏id
        map.put("gid", gid);
        //系统
        map.put("os", "android");
        //时间戳
        map.put("ts", "" + System.currentTimeMillis() / 1000);
        //签名数据
        String sign = Util.getSign(map, appKey);
        // Signed over openid, gid, os and ts; point_id and the rest are added after the sign.
        map.put("sign", sign);
        //用户昵称
        map.put("nickname", nickName);
        //广告id
        map.put("point_id", pointId);
        //渠道
        map.put("channel", channel);
        //oaid
        String oaid = AndroidOAIDAPI.getInstance().getOAID(context);
        map.put("oaid", oaid);
        //imei
        String imei = Util.getMachineImei(context);
        map.put("imei", imei);
        //muid
        map.put("muid", "");
        AsyncHttpHelper.get("https://api.minigame.example/sdk/adshow", map, new Callback() {
            @Override
            public void onResponse(String url, Object o) {
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    int code = obj.optInt("code");
                    if (1 != code) {
                        String msg = obj.optString("msg");
                        Log.e(TAG, "广告点击上报失败--code:" + code + ",msg:" + msg);
                        return;
                    }

                    Log.d(TAG, "广告点击上报成功--data:" + o.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "广告点击上报失败--e:", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Throwable tr) {
                Log.e(TAG, "广告点击上报失败--tr:", tr);
            }
        });

        // On a Tt channel the click is also sent to AppLog as a "reward_video_click" event
        // carrying the ad id, openid and nickname.
        if (isOpenTtReport(channel)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ad_code", pointId);
                jsonObject.put("open_id", openId);
                jsonObject.put("nickname", nickName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppLog.onEventV3("reward_video_click",jsonObject );
        }
    }

    /**
     * 充值上报
     *
     * @param context     Context
     * @param productType 商品类别
     * @param productName 商品名称
     * @param productId   商品id
     * @param productNum  商品数量
     * @param payWay      充值方式
     * @param currency    货币类型
     * @param isSuccess   充值是否成功
     * @param money       充值金额
     */
    @Override
    public void purchase(Context context, String productType, String productName, String productId, Integer productNum, String payWay,
                         String currency, Boolean isSuccess, Integer money) {
        Log.d(TAG, "purchase() called with: context = [" + context + "], productType = [" + productType + "], productName = [" + productName + "], productId = [" + productId + "], productNum = ["
                + productNum + "], payWay = [" + payWay + "], currency = [" + currency + "], isSuccess = [" + isSuccess + "], money = [" + money + "]");
        LogView.insertContent("purchase() called with: context = [" + context + "], productType = [" + productType + "], productName = [" + productName + "], productId = [" + productId +
                "], productNum = [" + productNum + "], payWay = [" + payWay + "], currency = [" + currency + "], isSuccess = [" + isSuccess + "], money = [" + money + "]");
        // Purchases are not sent to the backend; they only go to the Tt and Gdt reporting
        // libraries, each gated on its own channel check.
        String channel = SPUtil.get(context, Constants.MNG_CHANNEL, "");
        if (isOpenTtReport(channel)) {
            GameReportHelper.onEventPurchase(productType, productName, productId, productNum, payWay, currency, isSuccess, money);
        }

        //广点通充值事件上传
        if (isValidGdtReport()) {
            // ActionUtils.onPurchase takes money before isSuccess, the reverse of
            // GameReportHelper's order, so keep the argument order when editing.
            ActionUtils.onPurchase(productType, productName, productId, productNum, payWay, currency, money, isSuccess);
        }
    }


    /**
     * 页面启动
     *
     * @param activity
     */
    @Override
    public void onResume(Activity activity) {
        // The channel comes from SPUtil through the application context, as in the other report
        // methods.
        String channel = SPUtil.get(activity.getApplicationContext(), Constants.MNG_CHANNEL, "");
        if (isOpenTtReport(channel)) {
            AppLog.onResume(activity);
        }

        //广点通appActive事件上传
        if (isValidGdtReport()) {
            // START_APP is logged on every onResume call that passes the Gdt check, so each return
            // to the foreground logs it again.
            GDTAction.logAction("START_APP");
        }
    }

    /**
     * 页面暂停
     *
     * @param activity
     */
    @Override
    public void onPause(Activity activity) {
        String channel = SPUtil.get(activity.getApplicationContext(), Constants.MNG_CHANNEL, "");
        if (isOpenTtReport(channel)) {
            AppLog.onPause(activity);
        }
    }

    /**
     * 角色创建成功
     *
     * @param context
     * @param openid
     */
    @Override
    public void createGameRole(Context context, String openid) {
        Log.d(TAG, "createGameRole() called with: context = [" + context + "], openid = [" + openid + "]");
        String channel = SPUtil.get(context, Constants.MNG_CHANNEL, "");
        // The role creation event goes only to the Tt reporting libraries; no backend request is
        // made.
        if (isOpenTtReport(channel)) {
            AppLog.onPause(context);
            GameReportHelper.onEventCreateGameRole(openid);
        }
    }

    /**
     * 更新等级
     *
     * @param level
     */
    @Override
    public void updateLevel(Context context, int level) {
        Log.d(TAG, "updateLevel() called with: context = [" + context + "], level = [" + level + "]");
        String channel = SPUtil.get(context, Constants.MNG_CHANNEL, "");
        // Level updates go to the Tt libraries on a Tt channel and to ActionUtils when the Gdt
        // conditions hold; the backend is not called.
        if (isOpenTtReport(channel)) {
            AppLog.onPause(context);
            GameReportHelper.onEventUpdateLevel(level);
        }

        //广点通更新等级事件
        if (isValidGdtReport()) {
            ActionUtils.onUpdateLevel(level);
        }
    }

    /**
     * 判断是否为字节跳动渠道
     *
     * @return true: 字节跳动渠道 false: 其他渠道
     */
    private boolean isOpenTtReport(String channel) {
        // Takes the channel as an argument because callers pass the SPUtil channel;
        // isOpenGdtReport instead reads the channel field.
        return ChannelUtil.isTtChannel(channel);
    }

    /**
     * @return true: 广点通渠道 false: 非广点通渠道
     */
    private boolean isOpenGdtReport() {
        return ChannelUtil.isGdtChannel(channel);
    }

    /**
     * 判断广点通条件是否满足
     *
     * @return true: 广点通条件满足 false: 广点通条件不满足
     */
    @Override
    public boolean isValidGdtReport() {
        // Both checks are needed: a Gdt channel alone is not enough if initGdtSDK has not run, and
        // the flag is set only when the channel matched at that time.
        return isOpenGdtReport() && isInitGdt;
    }

    /**
     * 权限申请
     *
     * @param activity Activity
     */
    private void checkAndRequestPermission(Activity activity) {
        // Collects only the permissions from READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE that are
        // not yet granted, so the system prompt asks just for those.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Nothing to ask for when both are granted, so no dialog is shown.
        if (lackedPermission.size() == 0) {
            return;
        }

        // requestPermissions needs an array; the list is copied into one sized to the number of
        // missing permissions.
        String[] requestPermissions = new String[lackedPermission.size()];
        lackedPermission.toArray(requestPermissions);
        activity.requestPermissions(requestPermissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * 提现上报
     *
     * @param money     提现金额
     * @param moneyType 钱包类型
     */
    @Override
    public void withdrawalLog(String money, String moneyType) {
        Log.d(TAG, "withdrawalLog() called with: money = [" + money + "], moneyType = [" + moneyType + "]");
        Map<String, Object> map = new HashMap<>();
        // Empty or null amount and wallet type are sent as "0"; this request carries no gid, sign
        // or device fields.
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }
        if (TextUtils.isEmpty(moneyType)) {
            moneyType = "0";
        }
        map.put("money", money);
        map.put("money_type", moneyType);
        AsyncHttpHelper.get("https://api.minigame.example/sdk/withdrawalLog", map, new Callback1() {
            @Override
            public void onResponse(String data) {
                Log.i(TAG, "提现上报成功");
            }

            @Override
            public void onFailure(Throwable tr) {
                Log.e(TAG, "提现上报失败: " + tr.getMessage());
            }
        });
    }

    /**
     * 注册配置
     *
     * @param context  入参
     * @param openId   用户标识
     * @param callback 回调
     */
    @Override
    public void registerConfig(Context context, String openId, Callback1 callback) {
        LogView.insertContent("registerConfig() called with: context = [" + context + "], openId = [" + openId + "]");
        Log.d(TAG, "registerConfig() called with: context = [" + context + "], openId = [" + openId + "]");
        // Unlike register and login, gid falls back to "0" here when nothing is stored.
        String gid = SPUtil.get(context, Constants.MNG_GID, "0");
        String appKey = SPUtil.get(context, Constants.MNG_APPKEY, "");
        String channel = SPUtil.get(context, Constants.MNG_CHANNEL, "");
        Map<String, Object> map = new HashMap<>();
        //标识唯一用户
        map.put("openid", openId);
        //游戏id
        map.put("gid", gid);
        //系统
        map.put("os", "android");
        //时间戳
        map.put("ts", "" + System.currentTimeMillis() / 1000);
        //签名数据
        String sign = Util.getSign(map, appKey);
        // Signed over openid, gid, os and ts; channel and device fields follow unsigned.
        map.put("sign", sign);
        //渠道
        map.put("channel", channel);
        //oaid
        String oaid = AndroidOAIDAPI.getInstance().getOAID(context);
        map.put("oaid", oaid);
        //imei
        String imei = Util.getMachineImei(context);
        map.put("imei", imei);
        //muid
        map.put("muid", "");

        AsyncHttpHelper.get("https://api.minigame.example/sdk/config", map, new Callback1() {
            @Override
            public void onResponse(String data) {
                try {
                    Log.d(TAG, "onResponse() called with: data = [" + data + "]");
                    JSONObject jsonObject = new JSONObject(data);
                    // optString returns "" for a missing key, and setReportWay then stores "".
                    String reportWay = jsonObject.optString("media-reg-report");
                    setReportWay(context, reportWay);
                    String behavior = jsonObject.optString("media-behavior-report");
                    setBehavior(context, behavior);
                    String onlineSwitch = jsonObject.optString("online_switch");
                    // The raw string is handed to TimeStatisticsBean, which decides how it maps to
                    // the on/off switch that startTimeUpload and stopTimeUpload check.
                    TimeStatisticsBean.setLianyun_online_switch(onlineSwitch);
                    // optInt gives 0 when "between_time" is missing; the timer then uploads on
                    // every tick.
                    int betweenTime = jsonObject.optInt("between_time");
                    TimeStatisticsBean.setUploadTime(betweenTime);
                    //如果一旦打开在线时长，配置后立即开始在线时长上报
                    if (TimeStatisticsBean.isActivityStart()) {
                        startTimeUpload(context);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "onResponse() called with: e = [" + e.getMessage() + "]");
                    setReportWay(context, "");
                    setBehavior(context, "");
                }
            }

            @Override
            public void onFailure(Throwable tr) {
                Log.d(TAG, "onFailure() called with: tr = [" + tr + "]");
                // A failed request resets the media and behavior settings to "", which blocks
                // registerBehavior; the online switch and interval are left as they were.
                setReportWay(context, "");
                setBehavior(context, "");
            }
        });
    }

    // =================================================获取广告=================================================
    @Override
    public void getAdParams(Application application) {
        // With cached ad JSON, the cached data is applied at once and a fresh copy is fetched and
        // saved in the background; that copy is applied on the next getAdParams. Without a cache,
        // the fetch must finish before anything is applied.
        if (!TTFengBaoHelper.getInstance().isAdJsonEmpty()) {
            updateAdParams(application);
            getRemoteAd(application);
        } else {
            getRemoteAndUpdateAdParams(application);
        }
    }

    /**
     * 广告模块加载状态
     */
    private volatile AdModuleLoadState adModuleLoadState = AdModuleLoadState.NONE;

    public AdModuleLoadState getAdModuleLoadState() {
        return adModuleLoadState;
    }

    /**
     * 广告下载成功
     */
    public void adLoadSuccess() {
        Log.d(TAG, "adLoadSuccess() called");
        try {
            // MiniGameAPI is reached by name and its methods through MethodUtils, so this class
            // needs no compile-time link to it.
            Class<?> apiClass = Class.forName("com.lanrenia.minigame.api.MiniGameAPI");
            Object miniGameAPI = MethodUtils.invokeStaticMethod(apiClass, "getInstance");
            Object listener = MethodUtils.invokeMethod(miniGameAPI, "getAdModuleLoadListener");
            if (listener != null) {
                MethodUtils.invokeMethod(listener, "onLoadedSuccess");
            }

            // State and the pending ad task run come after the listener call; the catch block does
            // the same, so a missing API class or a listener that throws still leaves the state at
            // SUCCESS.
            adModuleLoadState = AdModuleLoadState.SUCCESS;
            AdDispatcher.getInstance().executeAdRemedyTask();
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            adModuleLoadState = AdModuleLoadState.SUCCESS;
            AdDispatcher.getInstance().executeAdRemedyTask();
            Log.e(TAG, "adLoadSuccess: " + e.getMessage());
        }
    }

    public void adModuleLoading() {
        adModuleLoadState = AdModuleLoadState.LOADING;
    }

    /**
     * 广告下载失败
     *
     * @param msg 失败原因
     */
    public void adLoadFailure(String msg) {
        Log.d(TAG, "adLoadFailure() called with: msg = [" + msg + "]");
        try {
            Class<?> apiClass = Class.forName("com.lanrenia.minigame.api.MiniGameAPI");
            Object miniGameAPI = MethodUtils.invokeStaticMethod(apiClass, "getInstance");
            Object listener = MethodUtils.invokeMethod(miniGameAPI, "getAdModuleLoadListener");
            if (listener != null) {
                // The listener's failure method gets code 0 and the message; the state becomes
                // FAILURE whether or not this call succeeds.
                MethodUtils.invokeMethod(listener, "onLoadedFailure", 0, msg);
            }

            adModuleLoadState = AdModuleLoadState.FAILURE;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            adModuleLoadState = AdModuleLoadState.FAILURE;
            Log.e(TAG, "adLoadFailure() called with: e = [" + e.getMessage() + "]");
        }
    }

    /**
     * 获取远程广告
     *
     * @param context 入参
     */
    private void getRemoteAd(Context context) {
        String gid = SPUtil.get(context, Constants.MNG_GID, "0");
        String appKey = SPUtil.get(context, Constants.MNG_APPKEY, "");
        // Here the channel comes from ChannelUtil rather than SPUtil, as in
        // getRemoteAndUpdateAdParams.
        String channel = ChannelUtil.getChannel(context);

        InitParams params = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        Map<String, Object> map = new HashMap<>();
        //游戏id
        map.put("gid", gid);
        //系统
        map.put("os", "android");
        //时间戳
        map.put("ts", "" + System.currentTimeMillis() / 1000);
        //签名数据
        String sign = Util.getSign(map, appKey);
        // Signed over gid, os and ts; channel and sub_tag are added after the sign.
        map.put("sign", sign);
        //渠道
        map.put("channel", channel);
        // Reads cpsSubTag from the cached InitParams, so initialization must have stored
        // "SMG_PARAMS" before this runs.
        map.put("sub_tag", params.cpsSubTag);
        AsyncHttpHelper.get("https://api.minigame.example/Package/config", map, new Callback1() {
            @Override
            public void onResponse(String data) {
                try {
                    Log.d(TAG, "onResponse() called with: data = [" + data + "]");
                    // Only saves the new JSON; the values already applied stay in use until
                    // updateAdParams runs again. A failed request keeps the old cache.
                    TTFengBaoHelper.getInstance().saveData(data);
                } catch (Exception e) {
                    Log.d(TAG, "onResponse() called with: e = [" + e.getMessage() + "]");
                }
            }

            @Override
            public void onFailure(Throwable tr) {
                Log.d(TAG, "onFailure() called with: tr = [" + tr + "]");
            }
        });
    }

    /**
     * 从服务器获取广告配置，保存后更新广告参数
     *
     * @param context 入参
     */
    private void getRemoteAndUpdateAdParams(Application context) {
        String gid = SPUtil.get(context, Constants.MNG_GID, "0");
        String appKey = SPUtil.get(context, Constants.MNG_APPKEY, "");
        String channel = ChannelUtil.getChannel(context);

        InitParams params = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        Map<String, Object> map = new HashMap<>();
        //游戏id
        map.put("gid", gid);
        //系统
        map.put("os", "android");
        //时间戳
        map.put("ts", "" + System.currentTimeMillis() / 1000);
        //签名数据
        String sign = Util.getSign(map, appKey);
        map.put("sign", sign);
        //渠道
        map.put("channel", channel);
        // Same request fields as getRemoteAd, including the sub_tag from the cached InitParams.
        map.put("sub_tag", params.cpsSubTag);
        AsyncHttpHelper.get("https://api.minigame.example/Package/config", map, new Callback1() {
            @Override
            public void onResponse(String data) {
                try {
                    Log.d(TAG, "onResponse() called with: data = [" + data + "]");
                    // Saving and applying share one try block, so an exception in either one is
                    // reported as an ad load failure.
                    TTFengBaoHelper.getInstance().saveData(data);
                    //保存后更新广告配置
                    updateAdParams(context);
                } catch (Exception e) {
                    Log.d(TAG, "onResponse() called with: e = [" + e.getMessage() + "]");
                    adLoadFailure("广告获取失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable tr) {
                Log.d(TAG, "onFailure() called with: tr = [" + tr + "]");
                // A network failure also ends in adLoadFailure, which sets the state to FAILURE
                // and notifies the listener.
                adLoadFailure("广告获取失败：" + tr.getMessage());
            }
        });
    }

    /**
     * 更新广告配置
     *
     * @param application Application
     */
    private void updateAdParams(Application application) {
        InitParams initParams = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        TTFengBaoBean data = TTFengBaoHelper.getInstance().getData();
        // Empty ad data leaves the cached InitParams untouched and reports failure instead of
        // merging blank values.
        if (TTFengBaoHelper.getInstance().isAdDataEmpty()) {
            adLoadFailure("没有获取到广告信息");
            return;
        }
        // getConfig keeps the local value when the remote one is empty. Example: remote
        // topon_app_id "" keeps the InitParams value; a non-empty remote value replaces it.
        initParams.toponAppId = getConfig(data.package_config.topon_app_id, initParams.toponAppId);
        initParams.toponAppKey = getConfig(data.package_config.topon_app_key, initParams.toponAppKey);
        initParams.toponFlowPlacementId = getConfig(data.package_config.topon_flow_placementId, initParams.toponFlowPlacementId);
        initParams.toponRewardPlacementId = getConfig(data.package_config.topon_reward_placementId, initParams.toponRewardPlacementId);
        initParams.toponBannerPlacementId = getConfig(data.package_config.topon_banner_placementId, initParams.toponBannerPlacementId);
        initParams.toponInterstitialPlacementId = getConfig(data.package_config.topon_interstitial_placementId, initParams.toponInterstitialPlacementId);
        initParams.toponInterstitialVideoAdCodeId = getConfig(data.package_config.topon_interstitial_video_placementId, initParams.toponInterstitialVideoAdCodeId);
        initParams.toponSplashAdCodeId = getConfig(data.package_config.topon_splash_placementId, initParams.toponSplashAdCodeId);

        //根据获取的appkey确定cpsAdType：msdk、fn，其余为topon
        String toponAppKey = initParams.toponAppKey;
        // Example: app key "MSDK" or "msdk" gives "msdk", "FN" gives "fn", "abc123" gives "topon",
        // and an empty key gives "unknown", for which addAdTask registers no observer while
        // adLoadSuccess still runs.
        if (TextUtils.isEmpty(initParams.toponAppKey)) {
            initParams.cpsAdType = "unknown";//appkey 为空，表示未知类型
        } else if (toponAppKey.equalsIgnoreCase("msdk")) {
            initParams.cpsAdType = "msdk";
        } else if (toponAppKey.equalsIgnoreCase("fn")) {
            initParams.cpsAdType = "fn";
        } else {
            initParams.cpsAdType = "topon";
        }

        //先移除缓存后再次放置缓存
        CacheMemoryUtils.getInstance().remove("SMG_PARAMS");
        CacheMemoryUtils.getInstance().put("SMG_PARAMS", initParams);
        InitParams cachedParams = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        //清空所有广告
        removeAllAdTask();
        //添加对应的广告类型的广告
        addAdTask(cachedParams);
        //广告加载成功通知
        adLoadSuccess();
        //广告初始化
        YXSubject.getInstance().onApplicationCreate(application, cachedParams);
    }

    /**
     * 注册观察者
     */
    private void addToponAd() {
        try {
            // Loaded by name so the ad channel class may be absent from a build; any lookup or
            // call failure is swallowed and simply registers no observer.
            Class<?> toponClass = Class.forName("com.lanrenia.minigame.channel.ToponAdApi");
            Method getInstance = toponClass.getDeclaredMethod("getInstance");
            Object toponObj = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(toponObj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
        }
    }

    private void addFNAd() {
        try {
            // Same reflective lookup as addToponAd; a missing class means no observer and no
            // error.
            Class<?> fnClass = Class.forName("com.lanrenia.minigame.channel.funeng.FNAdApi");
            Method getInstance = fnClass.getDeclaredMethod("getInstance");
            Object fnObj = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(fnObj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
        }
    }

    /**
     * 注册观察者
     */
    private void addMsdkAd() {
        try {
            // Same pattern: the getInstance result becomes the YXSubject observer, or nothing is
            // registered if the class is missing.
            Class<?> msdkClass = Class.forName("com.lanrenia.minigame.channel.MsdkAdApi");
            Method getInstance = msdkClass.getDeclaredMethod("getInstance");
            Object msdkObj = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(msdkObj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
        }
    }

    private void addAdTask(InitParams initParams) {
        // Set by updateAdParams to one of "topon", "msdk", "fn" or "unknown"; matching ignores
        // case, and "unknown" matches no branch.
        String adType = initParams.cpsAdType;
        if (adType.equalsIgnoreCase("topon")) {
            addToponAd();
        } else if (adType.equalsIgnoreCase("msdk")) {
            addMsdkAd();
        } else if (adType.equalsIgnoreCase("fn")) {
            addFNAd();
        }
    }

    private void removeAllAdTask() {
        // Removes every ad observer from YXSubject, whichever type registered it.
        YXSubject.getInstance().removeAllAdObserver();
    }

    private String getConfig(String config, String defaultConfig) {
        // Both null and "" count as empty, so either falls back to the default.
        return TextUtils.isEmpty(config) ? defaultConfig : config;
    }
}
