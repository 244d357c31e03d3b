/*
 * Acts as the static entry point of an analytics SDK: app code reports lifecycle and account
 * events, and each event goes to one of four remote reporters chosen by the configured scenario
 * type. onLauncherCreate stores the OAID and SDK version in shared preferences and starts a
 * repeating timer. startWithConfigure keeps the AnalyConfig and notifier, then basicStatistics
 * collects device identifiers, saves them to preferences and reports them. Every later event
 * method reads that static config and the saved UUID, and returns silently when the config is
 * incomplete or no UUID was saved, so both setup calls must come first. In the default scenario,
 * role-info reports are throttled by a counter kept in CacheUtil: rows are buffered in a database
 * and sent on every sixth call, by the timer, or when the app exits.
 */
package com.lanrenia.sdk.analy.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.lanrenia.sdk.analy.api.data.RoleInfoBean;
import com.lanrenia.sdk.analy.data.Config;
import com.lanrenia.sdk.analy.data.source.remote.GlobalAgent;
import com.lanrenia.sdk.analy.data.source.remote.H5GameAgent;
import com.lanrenia.sdk.analy.data.source.remote.InsideAgent;
import com.lanrenia.sdk.analy.data.source.remote.TpartyAnaly;
import com.lanrenia.sdk.analy.db.CacheUtil;
import com.lanrenia.sdk.analy.db.DatabaseManager;
import com.lanrenia.sdk.analy.db.DbRole;
import com.lanrenia.sdk.analy.util.ChannelUtil;
import com.lanrenia.sdk.analy.util.DeviceUtil;
import com.lanrenia.sdk.analy.util.LogUtils;
import com.lanrenia.sdk.analy.util.Logger;
import com.lanrenia.sdk.analy.util.NetWorkUtils;
import com.lanrenia.sdk.analy.util.SPUtil;
import com.lanrenia.sdk.analy.util.Util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Timer;
import java.util.TimerTask;

public class AnalyAgent {
    public static final String TAG = "AnalyAgent";
    /**
     * Scenario values stored in AnalyConfig.mType. Each event method switches on this value to
     * choose InsideAgent (101), TpartyAnaly (102), H5GameAgent (103) or GlobalAgent (104). Only
     * basicStatistics handles 103; every other method sends nothing for it.
     */
    public static final int E_7477_MGAME= 101; //7477数据分析
    public static final int E_TPARTY = 102;//第三方参数
    public static final int E_7477_H5GAME= 103; // 7477H5游戏数据分析
    public static final int E_GLOBAL= 104; //global
    /**
     * Marker annotation with no members, kept only in source, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EScenarioType {
    }
    /**
     * Shared by every event method and by the timer task. Only startWithConfigure sets it, and it
     * is null until then.
     */
    private static AnalyConfig mAnalyConfig;
    /**
     * Set together with the config. Both the failure result in startWithConfigure and the success
     * result in basicStatistics are reported through it, so it must not be null.
     */
    private static ConfigNotifier mInitNotifier;

    /**
     * 初始化日志，保存 oaid 及 sdk 版本信息
     * isEnable : 是否开启本地日志
     *
     * @param context
     */
    public static void onLauncherCreate(Context context, boolean isEnable,String oaid ,String versionCode,String versionName) {
        // Should run before startWithConfigure, because init fixes the preferences file name and
        // stores the OAID that later reports read. Each call also schedules another timer.
        init(context, isEnable,oaid,versionCode,versionName);

    }

    /**
     * @param activity
     */
    public static void onDestroy(Activity activity) {
        activity.isTaskRoot();
    }

    public static void onResume(Context activity) {
    }

    public static void onPause(Context activity) {
    }

    /**
     * 此接口只控制sdk 日志信息
     *
     * @param debug
     */
    public static void setDebug(boolean debug) {
        // Only changes how much is logged: VERBOSE when true, INFO otherwise. Reporting works the
        // same either way.
        Config.DEBUG = debug;
        Logger.setLogLevel(Config.DEBUG?Log.VERBOSE:Log.INFO);
    }

    /**
     * 此构造中包含分析类型，分享id，对应纬度的分析信息
     */
    public static class AnalyConfig {
        /**
         * Context used for preferences, device lookups and the role database. In the fragment
         * constructors it is the fragment's context at construction time.
         */
        public Context mCxt;
        public String mAppID = null;
        public String mTGkey = null;
        public String mChannelID = null;
        /**
         * This default applies only through the private constructor, because every public
         * constructor sets mType.
         */
        public int mType = AnalyAgent.E_7477_MGAME;
        public boolean mIsCrashEnable = true;
        public Activity mActivity = null;
        public Fragment mFragment;
        /**
         * Country code of the resources' current locale, for example "US". Global register reports
         * send it.
         */
        public String mArea = null;
        private AnalyConfig() {}
        public AnalyConfig(Activity context, String mAppID, String mTGkey, int mType, int orientation) {
            // The shorter Activity constructors resolve the channel through getChannelID. When no
            // flag is passed, crash reporting defaults to enabled.
            this(context, mAppID, mTGkey, AnalyAgent.getChannelID(context), mType, orientation,true);
        }
        public AnalyConfig(Activity context, String mAppID, String mTGkey, int mType, int orientation, boolean isCrashEnable) {
            this(context, mAppID, mTGkey, AnalyAgent.getChannelID(context), mType, orientation,isCrashEnable);
        }
        /**
         * Sets mActivity and leaves mFragment null. If the given channel id is null or empty, it
         * is replaced by getChannelID's result.
         */
        public AnalyConfig(Activity context, String mAppID, String mTGkey, String mChannelID, int mType, int orientation, boolean isCrashEnable) {
            this.mCxt = context;
            this.mActivity = context;
            this.mAppID = mAppID;
            this.mTGkey = mTGkey;
            this.mChannelID = mChannelID;
            this.mType = mType;
            this.mIsCrashEnable = isCrashEnable;
            // The country can be an empty string when the locale has no country part.
            mArea = context.getResources().getConfiguration().locale.getCountry();
            if (TextUtils.isEmpty(this.mChannelID)) {
                this.mChannelID = AnalyAgent.getChannelID(mCxt);
            }
        }
        /**
         * The fragment must already be attached. Otherwise getContext() returns null, and the
         * channel lookup and getResources() call would receive null.
         */
        public AnalyConfig(Fragment context, String mAppID, String mTGkey, int mType, int orientation) {
            this(context, mAppID, mTGkey, AnalyAgent.getChannelID(context.getContext()), mType, orientation,true);
        }
        public AnalyConfig(Fragment context, String mAppID, String mTGkey, int mType, int orientation, boolean isCrashEnable) {
            this(context, mAppID, mTGkey, AnalyAgent.getChannelID(context.getContext()), mType, orientation,isCrashEnable);
        }

        /**
         * Mirror of the Activity form, except that mFragment is set and mActivity stays null.
         */
        public AnalyConfig(Fragment context, String mAppID, String mTGkey, String mChannelID, int mType, int orientation, boolean isCrashEnable) {
            this.mCxt = context.getContext();
            this.mFragment = context;
            this.mAppID = mAppID;
            this.mTGkey = mTGkey;
            this.mChannelID = mChannelID;
            this.mType = mType;
            this.mIsCrashEnable = isCrashEnable;
            mArea = mCxt.getResources().getConfiguration().locale.getCountry();
            if (TextUtils.isEmpty(this.mChannelID)) {
                this.mChannelID = AnalyAgent.getChannelID(mCxt);
            }
        }
    }

    public static AnalyAgent.AnalyConfig getAnalyConfig() {
        return mAnalyConfig;
    }

    public static ConfigNotifier getInitNotifier() {
        return mInitNotifier;
    }

    /**
     * 设置日志级别，保存 oaid 与版本信息，并启动定时上报
     *
     * @param cxt
     */
    private static void init(Context cxt, boolean isEnable, String oaid,String versionCode,String versionName) {
        // Sets the preferences file name before any save in this class. Every later SPUtil get or
        // save here depends on that same name.
        Logger.TAG = Config.IDENTIFY;
        Logger.setLogLevel(Config.DEBUG ? Log.VERBOSE : Log.INFO);
        Logger.i( AnalyAgent.TAG+" SDK \n"+"versionCode:199"+"\nversionName:1.9.9");
        Logger.i("AnalyAgent Log Level:" + Logger.getLogLevel());
        SPUtil.PREFSNAME = "YXKJ_CPS_PREFS";
        // A null or empty OAID is saved as "", the same default that later reads use for a missing
        // key.
        SPUtil.save(cxt, "YXKJ_DEVICE_OAID",TextUtils.isEmpty(oaid)?"":oaid);
        SPUtil.save(cxt, "SPKEY_SDK_VERSIONCODE", versionCode);
        SPUtil.save(cxt, "SPKEY_SDK_VERSIONNAME", versionName);
        Log.i("????",TextUtils.isEmpty(oaid)?"":oaid);
        // isEnable turns the local log file on or off.
        LogUtils.initLog(isEnable,cxt,"YXKJ-CPS");
        // Each call creates its own Timer, so calling onLauncherCreate twice runs two flush
        // schedules.
        regularlySubmit();

    }

    /**
     * AnalyConfig() 包含一些基本的参数信息，appid, tgkey, type, isEnable, activity,channeld id
     * initNotifier 初始化结果回调
     * 此方法为启动过程，校验配置后上报设备基本信息
     *
     * @param config
     * @param initNotifier
     */
    public static void startWithConfigure(AnalyConfig config, ConfigNotifier initNotifier) {
        // A null config throws at once. The notifier is not checked here.
        if (config == null) {
            throw new NullPointerException("AnalyConfig is null");
        }
        // Both are stored before validation. An incomplete config therefore stays in place, and
        // later event methods see it and return early.
        mAnalyConfig = config;
        mInitNotifier = initNotifier;
        // True means a required field is missing: the notifier gets (-1, "fail") and no device
        // report is sent.
        if (checkConfig()) {
            mInitNotifier.onFinish(-1, "fail");
        } else {
            basicStatistics();
        }

    }

    /**
     * Returns true when the config is unusable, meaning app id, tg key or channel id is null or
     * empty. Every event method starts with this check. It dereferences mAnalyConfig, so calling
     * any event before startWithConfigure throws NullPointerException.
     */
    private static boolean checkConfig() {
        if (TextUtils.isEmpty(mAnalyConfig.mAppID) || TextUtils.isEmpty(mAnalyConfig.mTGkey) || TextUtils.isEmpty(mAnalyConfig.mChannelID)) {
            return true;
        }
        return false;
    }

    /**
     * submit 的是基本信息，：包括 uuid,IMEI,MAC,ANDROIDID,APPKEY, TGKEY, CHANNELID
     */
    public static void  basicStatistics() {
        // Repeats the check because this method is also public and can be called directly.
        if (checkConfig()) {
            return;
        }
        // The identifiers are collected fresh on each run and saved below. getUUID, getIMEI,
        // getMac, getAndroidId and getDeviceIp read these keys back, so later events use the
        // values from the latest run.
        String uuid = DeviceUtil.getAndroidUniqueID(mAnalyConfig.mCxt);
        String imei = DeviceUtil.getDeviceId(mAnalyConfig.mCxt);
        String mac = DeviceUtil.getMacAddress(mAnalyConfig.mCxt);
        String androidId = DeviceUtil.getAndroidId(mAnalyConfig.mCxt);
        String ip = NetWorkUtils.getIP(mAnalyConfig.mCxt);
        SPUtil.save(mAnalyConfig.mCxt, "YXKJ_DEVICE_UUID",uuid);
        SPUtil.save(mAnalyConfig.mCxt, "YXKJ_DEVICE_IMEI",imei);
        SPUtil.save(mAnalyConfig.mCxt, "YXKJ_DEVICE_MAC",mac);
        SPUtil.save(mAnalyConfig.mCxt, "YXKJ_DEVICE_ANDROIDID",androidId);
        SPUtil.save(mAnalyConfig.mCxt, "YXKJ_DEVICE_IP",ip);
        // OAID saved by init; it is "" if onLauncherCreate never ran.
        String oaid=SPUtil.get(mAnalyConfig.mCxt, "YXKJ_DEVICE_OAID","");
        // A type outside the four constants sends no device report, yet the notifier below still
        // reports success.
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                InsideAgent.getInstance().device(mAnalyConfig, uuid, imei, mac, androidId,oaid);
                break;
            case E_TPARTY:
               // The third-party path sends two reports: the device identifiers, then the host
               // app's own version code and name read through Util.
               TpartyAnaly.getInstance().device(mAnalyConfig.mAppID, mAnalyConfig.mTGkey, uuid, mAnalyConfig.mChannelID, imei, mac, androidId);
               TpartyAnaly.getInstance().version(mAnalyConfig.mAppID, mAnalyConfig.mTGkey, uuid, mAnalyConfig.mChannelID, Util.getVersionCode(mAnalyConfig.mCxt), Util.getVersionName(mAnalyConfig.mCxt));
                break;
            case E_7477_H5GAME:
                H5GameAgent.getInstance().device(mAnalyConfig.mAppID, mAnalyConfig.mTGkey, uuid, mAnalyConfig.mChannelID, imei, mac, androidId,oaid);
                break;
            case E_GLOBAL:
                GlobalAgent.getInstance().device(mAnalyConfig,uuid, imei, mac, androidId,ip);
                break;
        }
        // onFinish(0) follows the dispatch calls directly and does not wait for any reply handled
        // in this class.
        mInitNotifier.onFinish(0, "success");
    }
    /**
     * 用户注册接口
     *
     * @param uid
     * @param userName
     */
    public static void onRegister(String uid, String userName) {
        if (checkConfig()) {
            return;
        }
        // The UUID comes from preferences written by basicStatistics. When it is empty, the event
        // is dropped without notice.
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        String oaid=SPUtil.get(mAnalyConfig.mCxt, "YXKJ_DEVICE_OAID","");
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                InsideAgent.getInstance().register(mAnalyConfig, uuid, uid, userName,oaid);
                break;
            case E_TPARTY:
                break;
            case E_GLOBAL:
                // "1" marks a uid-based account; the email methods pass "2". Global registration
                // also carries the locale country and the saved IP. This case falls into default,
                // which only breaks.
                GlobalAgent.getInstance().register(mAnalyConfig,uuid,uid,userName,"1",mAnalyConfig.mArea,ip);
            default:
                break;
        }
    }
    /**
     * 用email注册接口
     *
     * @param email
     * @param userName
     */

    public static void onRegisterWithEmail(String email, String userName) {
        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);

        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                break;
            case E_TPARTY:
                break;
            case E_GLOBAL:
                GlobalAgent.getInstance().register(mAnalyConfig,uuid,email,userName,"2",mAnalyConfig.mArea,ip);
            default:
                break;
        }
    }

    /**
     * In the default scenario this sends the same register report as onRegister. The global
     * scenario sends an active report with account type "1".
     */
    public static void onActive(String uid, String userName) {
        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        String oaid=SPUtil.get(mAnalyConfig.mCxt, "YXKJ_DEVICE_OAID","");
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                InsideAgent.getInstance().register(mAnalyConfig, uuid, uid, userName,oaid);
                break;
            case E_TPARTY:
                break;
            case E_GLOBAL:
                GlobalAgent.getInstance().active(mAnalyConfig,uuid,uid,userName,"1",ip);
                break;
            default:
                break;
        }
    }
    /**
     * Only the global scenario reports anything here, with account type "2".
     */
    public static void onActiveWithEmail( String email, String userName) {
        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                break;
            case E_TPARTY:
                break;
            case E_GLOBAL:
                GlobalAgent.getInstance().active(mAnalyConfig,uuid,email,userName,"2",ip);
                break;
            default:
                break;
        }
    }
    /**
     * 用户登入接口
     *
     * @param uid
     * @param userName
     */
    public static void onLogin(String uid, String userName) {
        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        String oaid=SPUtil.get( mAnalyConfig.mCxt, "YXKJ_DEVICE_OAID", "");
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                InsideAgent.getInstance().login(mAnalyConfig, uuid, uid, userName,oaid);
                break;
            case E_TPARTY:
                // The third-party login report carries app id, key, UUID, channel, uid and name,
                // but no OAID or IP.
                TpartyAnaly.getInstance().login(mAnalyConfig.mAppID, mAnalyConfig.mTGkey, uuid, mAnalyConfig.mChannelID, uid, userName);
                break;
            case E_GLOBAL:
                GlobalAgent.getInstance().login(mAnalyConfig,uuid,uid,userName,"1",ip);
            default:
                break;
        }
    }
    /**
     * 用户游客登入接口
     *
     * @param uid
     * @param userName
     */
    public static void onTourist(String uid, String userName) {
        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        String oaid=SPUtil.get(mAnalyConfig.mCxt, "YXKJ_DEVICE_OAID","");
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                // The default scenario reports a tourist login, while the global scenario reports
                // a tourist registration.
                InsideAgent.getInstance().loginByTourist(mAnalyConfig, uuid, uid, userName,oaid);
                break;
            case E_TPARTY:
                break;
            case E_GLOBAL:
                GlobalAgent.getInstance().rgtByTourist(mAnalyConfig,uuid,uid,userName,ip);
            default:
                break;
        }

    }

    /**
     * app 已用手机号码登入
     *
     * @param uid
     * @param userName
     */
    public static void onLoginWithPhone(String uid, String userName) {
        // Only the default scenario reports this event. No IP is read because nothing here sends
        // one.
        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String oaid=SPUtil.get( mAnalyConfig.mCxt, "YXKJ_DEVICE_OAID","");
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                InsideAgent.getInstance().loginByPhone(mAnalyConfig, uuid, uid, userName,oaid);
                break;
            case E_TPARTY:
                break;
            default:
                break;
        }
    }
    /**
     * 用email登入接口
     *
     * @param email
     * @param userName
     */

    public static void onLoginWithEmail(String email, String userName) {
        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                break;
            case E_TPARTY:
                break;
            case E_GLOBAL:
                // Global email login uses account type "2"; the other scenarios ignore this event.
                GlobalAgent.getInstance().login(mAnalyConfig,uuid,email,userName,"2",ip);
            default:
                break;
        }

    }
    /**
     * 用google账号登陆接口
     *
     * @param uid
     * @param googleId
     */
    public static void onLoginWithGoogle(String uid,String googleId){

        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                break;
            case E_TPARTY:
                break;
            case E_GLOBAL:
                // The provider account id is passed where other logins pass the user name, and the
                // type string names the provider in place of "1" or "2".
                GlobalAgent.getInstance().login(mAnalyConfig,uuid,uid,googleId,"google",ip);
            default:
                break;
        }

    }
    /**
     * 用FB账号登陆接口
     *
     * @param uid
     * @param facebookId
     */
    public static void onLoginWithFacebook(String uid,String facebookId){

        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                break;
            case E_TPARTY:
                break;
            case E_GLOBAL:
                // Same pattern as the Google login, with the Facebook id and its provider string.
                GlobalAgent.getInstance().login(mAnalyConfig,uuid,uid,facebookId,"facebook",ip);
            default:
                break;
        }

    }
    /**
     * 游戏登入接口
     * @param uid
     * @param userName
     */
    public static void onLoginByDevice(String uid, String userName) {
        // Only the default scenario has a device-login report; the other types do nothing.
        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String oaid=SPUtil.get( mAnalyConfig.mCxt, "YXKJ_DEVICE_OAID", "");
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                InsideAgent.getInstance().loginByDevice(mAnalyConfig, uuid, uid, userName,oaid);
                break;
            default:
                break;
        }
    }

    /**
     * 退出登入接口
     *
     * @param uid
     * @param userName
     */

    public static void onLogout(String uid, String userName) {
        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        String oaid=SPUtil.get( mAnalyConfig.mCxt, "YXKJ_DEVICE_OAID","");
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                // Logout is reported in the default, third-party and global scenarios; the H5 type
                // sends nothing.
                InsideAgent.getInstance().logout(mAnalyConfig, uuid, uid, userName,oaid);
                break;
            case E_TPARTY:
                TpartyAnaly.getInstance().logout(mAnalyConfig.mAppID, mAnalyConfig.mTGkey, uuid, mAnalyConfig.mChannelID, uid, userName);
                break;
            case E_GLOBAL:
                GlobalAgent.getInstance().logout(mAnalyConfig,uuid,uid,userName,ip);
            default:
                break;
        }
    }

    /**
     * 退出应用接口，先将数据库中未上传的角色信息上报，再清空缓存
     *
     * @param uid
     * @param userName
     */

    public static void onExitApp(String uid, String userName) {
        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        String oaid=SPUtil.get( mAnalyConfig.mCxt, "YXKJ_DEVICE_OAID","");
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                // Any buffered role row is sent before CacheUtil.clear(). exitSubmitData decides
                // by the counter stored in CacheUtil, so clearing first would change what getLevel
                // returns. The logout report goes last.
                exitSubmitData();
                CacheUtil.clear();
                InsideAgent.getInstance().logout(mAnalyConfig, uuid, uid, userName,oaid);
                break;
            case E_TPARTY:
                // In the other scenarios, exiting only sends the same logout report as onLogout.
                TpartyAnaly.getInstance().logout(mAnalyConfig.mAppID, mAnalyConfig.mTGkey, uuid, mAnalyConfig.mChannelID, uid, userName);
                break;
            case E_GLOBAL:
                GlobalAgent.getInstance().logout(mAnalyConfig,uuid,uid,userName,ip);
            default:
                break;
        }
    }
    /**
     * 支付接口
     * @param uid
     * @param userName
     * @param orderId
     * @param productId 商品id
     * @param payMoney 金额
     * @param currencyCode 货币码
     */
    public static  void onPayment(String uid,String userName,String orderId,String productId,String payMoney, String currencyCode,String cpRoleId,String sid,RoleInfoBean bean){
        if (checkConfig()) {
            return;
        }
        // payMoney is passed on as a string without parsing. productId, currencyCode, cpRoleId and
        // sid reach only the global reporter, and bean reaches only the default one.
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        String oaid=SPUtil.get( mAnalyConfig.mCxt, "YXKJ_DEVICE_OAID","");
        if (TextUtils.isEmpty(uuid)){
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                InsideAgent.getInstance().payment(mAnalyConfig,uuid,uid,userName,orderId,payMoney,oaid,bean);
                break;
            case E_TPARTY:
                TpartyAnaly.getInstance().payment(mAnalyConfig.mAppID, mAnalyConfig.mTGkey, uuid, mAnalyConfig.mChannelID, uid, userName, orderId, payMoney);
                break;
            case E_GLOBAL:
                GlobalAgent.getInstance().payment(mAnalyConfig,uuid,uid,userName,orderId,productId,payMoney,currencyCode,cpRoleId,sid,ip);
            default:
                break;
        }
    }

    /**
     * 上报游戏角色信息
     */
    public static  void   setGameRoleInfo(String uid,String userName,String sid,String cpRoleId,String role,String level,RoleInfoBean bean){
        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        if (TextUtils.isEmpty(uuid)){
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:

                // levelFlag counts calls since the last server submit, while getLevel reads the
                // value cached by the previous call. Trace: with nothing cached, getLevel returns
                // -1 and the call submits at once, resetting the counter to 0. The next five calls
                // store rows and cache 1 through 5. The call that then finds 5 submits and resets.
                // After a reset, one call in six reaches the server.
                levelFlag++;
                if (getLevel() != -1) {
                    if (getLevel() == 5) {
                        submitToServer(uid,userName,sid,role,level,bean);
                    } else {
                        // bean must not be null on this path, because its fields are copied into
                        // the row. The row's time is the current epoch milliseconds as a string.
                        DbRole dbRole = new DbRole();
                        dbRole.setLevel(level);
                        dbRole.setUid(uid);
                        dbRole.setUsername(userName);
                        dbRole.setSid(sid);
                        dbRole.setRole(role);
                        dbRole.setTime(System.currentTimeMillis() + "");
                        dbRole.setsName(bean.getsName());
                        dbRole.setsStartTime(bean.getsStartTime());
                        dbRole.setRoleName(bean.getRoleName());
                        dbRole.setRoleId(bean.getRoleId());
                        dbRole.setCreateRoleTime(bean.getCreateRoleTime());
                        dbRole.setRoleLevel(bean.getRoleLevel());
                        dbRole.setRolePower(bean.getRolePower());
                        dbRole.setRoleCumulativeLoginDays(bean.getRoleCumulativeLoginDays());
                        dbRole.setRoleLastLoginTime(bean.getRoleLastLoginTime());
                        dbRole.setRoleAccumulatesRecharge(bean.getRoleAccumulatesRecharge());
                        dbRole.setRoleRechargeDay(bean.getRoleRechargeDay());
                        submitToDb(dbRole);
                    }
                } else {
                    submitToServer(uid,userName,sid,role,level,bean);
                }
                // After a direct submit, levelFlag is already 0, so this writes 0 again and
                // matches the reset.
                CacheUtil.put("level_flag", levelFlag);

                break;
            case E_TPARTY:
                // The third-party role report takes app id and key but no UUID.
                TpartyAnaly.getInstance().roleInfo(mAnalyConfig.mAppID, mAnalyConfig.mTGkey, uid,userName,sid,role, level);
                break;
            case E_GLOBAL:
                GlobalAgent.getInstance().roleInfo(mAnalyConfig,uid,userName,sid,cpRoleId,role,level,ip);
            default:
                break;
        }

    }
    /**
     * Every server role submit, whether direct, from the timer or on exit, resets both the static
     * counter and the cached copy. The next setGameRoleInfo call then counts from zero.
     */
    private static void submitToServer(String userid,String userName,String sid , String role, String level,RoleInfoBean bean) {
        levelFlag = 0;
        CacheUtil.put("level_flag", 0);
        String oaid = SPUtil.get(mAnalyConfig.mCxt, "YXKJ_DEVICE_OAID", "");
        InsideAgent.getInstance().roleInfo(mAnalyConfig,userid,userName,sid,role,level,oaid,bean);
    }

    /**
     * Reads the single row that DatabaseManager.getRole returns and rebuilds a RoleInfoBean from
     * its columns. A null row sends nothing, and this method does not remove the row.
     */
    private static void getDbInfoAndSubmitToServer() {
        DbRole dbRole = getRoleInfoFromDb();
        if (dbRole != null) {
            RoleInfoBean bean = new RoleInfoBean();
            bean.setSid(dbRole.getSid());
            bean.setCreateRoleTime(dbRole.getCreateRoleTime());
            bean.setRoleAccumulatesRecharge(dbRole.getRoleAccumulatesRecharge());
            bean.setRoleCumulativeLoginDays(dbRole.getRoleCumulativeLoginDays());
            bean.setRoleId(dbRole.getRoleId());
            bean.setRoleLastLoginTime(dbRole.getRoleLastLoginTime());
            bean.setRoleLevel(dbRole.getRoleLevel());
            bean.setRoleName(dbRole.getRoleName());
            bean.setRolePower(dbRole.getRolePower());
            bean.setsName(dbRole.getsName());
            bean.setsStartTime(dbRole.getsStartTime());
            bean.setUid(dbRole.getUid());
            bean.setUsername(dbRole.getUsername());
            bean.setRoleRechargeDay(dbRole.getRoleRechargeDay());
            submitToServer(dbRole.getUid(),dbRole.getUsername(),dbRole.getSid(), dbRole.getRole(), dbRole.getLevel(),bean);
        }
    }

    private static void submitToDb(DbRole dbRole) {
        // Uses the config's context, so a config must already be set.
        DatabaseManager.getInstance(AnalyAgent.mAnalyConfig.mCxt).saveOrUpdate(dbRole);
    }

    private static DbRole getRoleInfoFromDb() {
        return DatabaseManager.getInstance(mAnalyConfig.mCxt).getRole();
    }

    /**
     * Returns -1 when the key is absent or not an Integer, otherwise the stored count. Callers
     * treat -1 like a pending count and submit.
     */
    public static int getLevel() {
        Object object = CacheUtil.get("level_flag");
        if (object == null) {
            return -1;
        }
        if (object instanceof Integer) {
            return (int) object;
        }
        return -1;
    }
    /**
     * Lives only for the process. Decisions read the CacheUtil copy, which callers keep in step
     * with this field.
     */
    private static int levelFlag = 0;
    private static void regularlySubmit() {
        // new Timer() runs on a non-daemon thread. The first run comes after 300000 ms, five
        // minutes, and it repeats every five minutes. It can fire before startWithConfigure, hence
        // the null check on mAnalyConfig.
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // Skipped only when the cached counter is exactly 0, that is, right after a
                // submit.
                if (mAnalyConfig != null && (getLevel() > 0 || getLevel() == -1)) {
                    getDbInfoAndSubmitToServer();
                }
            }
        }, 300000, 300000);
    }

    private static void exitSubmitData() {
        // Same condition as the timer task, applied once on app exit.
        if (getLevel() > 0 || getLevel() == -1) {
            getDbInfoAndSubmitToServer();
        }
    }
    /**
     * 记录当前版本信息
     *
     * @param versionCode
     * @param versionName
     */
    public static void versionInfo(int versionCode, String versionName) {
        if (checkConfig()) {
            return;
        }
        String uuid = getUUID(mAnalyConfig.mCxt);
        String ip=getDeviceIp(mAnalyConfig.mCxt);
        String oaid=SPUtil.get( mAnalyConfig.mCxt, "YXKJ_DEVICE_OAID", "");
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (mAnalyConfig.mType) {
            case E_7477_MGAME:
                // The default and global scenarios report the passed version. For the third-party
                // type, basicStatistics already sent the app version.
                InsideAgent.getInstance().version(mAnalyConfig, uuid, versionCode, versionName,oaid);
                break;
            case E_TPARTY:
                break;
            case E_GLOBAL:
                GlobalAgent.getInstance().versionInfo(mAnalyConfig,uuid,versionCode,versionName,ip);
            default:
                break;
        }
    }

    public static String getChannelID(Context context) {
        // Delegates to ChannelUtil, passing the default channel from Config.
        return ChannelUtil.getChannel(context, Config.getDefaultChannel());
    }
    public static String getUUID(Context context) {
        // These getters read the keys written by basicStatistics, defaulting to "", so they return
        // empty strings until it has run.
        return SPUtil.get(context, "YXKJ_DEVICE_UUID","");
    }
    public static String getIMEI(Context context) {
        return SPUtil.get(context, "YXKJ_DEVICE_IMEI","");
    }
    public static String getMac(Context context) {
        return SPUtil.get(context, "YXKJ_DEVICE_MAC","");
    }
    public static String getAndroidId(Context context) {
        return SPUtil.get(context, "YXKJ_DEVICE_ANDROIDID","");
    }
    public static String getDeviceIp(Context context) {
        return SPUtil.get( context, "YXKJ_DEVICE_IP");
    }
}
