/*
 * Acts as the single entry point a game calls: a lazily created singleton that forwards
 * initialization, activity lifecycle, payment, event reporting and ad calls to MiniGameSDK,
 * SMGameAPI, YXSDK, AdDispatcher and the YXManager and YXSubject observer hubs. The public
 * initApplication must run first, on the main process. It merges asset configuration into the
 * caller's InitParams, keeps those params and the Application in fields, caches them in memory and
 * preferences, and registers optional modules found by reflection. initAdModule depends on that
 * stored state and then either requests ad parameters or registers an ad observer chosen by
 * cpsAdType. Most later calls fan out to those collaborators, and several are gated on params
 * being set.
 */
package com.lanrenia.minigame.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.callback.AdModuleLoadListener;
import com.lanrenia.minigame.api.callback.AdModuleLoadState;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.CommonAppInitParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.api.params.SMGParams;
import com.lanrenia.minigame.common.YXManager;
import com.lanrenia.minigame.common.YXSubject;
import com.lanrenia.minigame.constant.Constants;
import com.lanrenia.minigame.helper.CacheHelper;
import com.lanrenia.minigame.impl.MiniGameSDK;
import com.lanrenia.minigame.module.ad.AdDispatcher;
import com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyListener;
import com.lanrenia.minigame.module.huawei.HuaweiLoadedFixed;
import com.lanrenia.minigame.net.Callback1;
import com.lanrenia.minigame.net.SPUtil;
import com.lanrenia.minigame.oaid.AndroidOAIDAPI;
import com.lanrenia.minigame.utils.AppUtil;
import com.lanrenia.minigame.utils.AssetsUtil;
import com.lanrenia.minigame.utils.ChannelUtil;
import com.lanrenia.minigame.utils.LogUtils;
import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.minigame.utils.UnityGameUtil;
import com.lanrenia.minigame.utils.reflect.MethodUtils;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.api.listener.ExitNotifier;
import com.lanrenia.welfaresdk.api.listener.InitNotifier;
import com.lanrenia.welfaresdk.api.listener.LoginNotifier;
import com.lanrenia.welfaresdk.api.listener.LogoutNotifier;
import com.lanrenia.welfaresdk.api.listener.PayNotifier;
import com.lanrenia.welfaresdk.widget.ui.LogView;

import java.lang.reflect.InvocationTargetException;

public class MiniGameAPI {

    /**
     * Volatile so that the double-checked read in getInstance sees a fully built instance once
     * another thread has published it.
     */
    private static volatile MiniGameAPI INSTANCE;
    public final static String TAG = "MiniGameSDK";
    private SMGameAPI smGameAPI;
    private MiniGameSDK miniGameSDK;
    /**
     * application and params stay null until the public initApplication passes its checks;
     * initAdModule, createRole and onCreate test them to tell whether that has happened.
     */
    private Application application = null;
    private InitParams params;
    /**
     * Holds the listener from the latest initAdModule call that got past its checks, and is
     * exposed through getAdModuleLoadListener; it is null before any such call.
     */
    private AdModuleLoadListener listener = null;
    private MiniGameAPI(){}

    /**
     * Double-checked locking: the outer unsynchronized check avoids the lock after the first
     * creation, and the inner check stops two racing threads from each building an instance.
     */
    public static MiniGameAPI getInstance() {
        if (INSTANCE == null) {
            synchronized (MiniGameAPI.class) {
                if (INSTANCE == null) {
                    // Published only once its SDK fields are set.
                    MiniGameAPI api = new MiniGameAPI();
                    api.miniGameSDK = new MiniGameSDK();
                    api.smGameAPI = SMGameAPI.getInstance();
                    INSTANCE = api;
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化GDT
     * @param application
     * @param gdtUserActionId
     * @param gdtSecretKey
     */
    public void initGdtSDK(Application application, String gdtUserActionId, String gdtSecretKey){
        // The secret key is written to the log view as asterisks, while the action id and
        // application are logged as given.
        LogView.insertContent("initGdtSDK() called with: application = [" + application + "], gdtUserActionId = [" + gdtUserActionId + "], gdtSecretKey = [***]");
        miniGameSDK.initGdtSDK(application, gdtUserActionId, gdtSecretKey);
    }

    /**
     * Returns after only logging an error if either argument is null, if the process name cannot
     * be read, or if the current process is not the one named after the package, so secondary
     * processes of the app never initialize anything here.
     */
    public void initApplication(Application application, InitParams params) {
        LogView.insertContent("initApplication() called with: application = [" + application + "], params = [" + params + "]");
        if (params == null || application == null) {
            Log.e("MiniGameSDK", "Application 或 InitParams 不能为空！");
            return;
        }
        String processName = AppUtil.getProcessName(application);
        if (processName == null) {
            Log.e(TAG, "主线程不能为空！");
            return;
        }
        if (!processName.equals(application.getPackageName())) {
            Log.e(TAG, "请在主进程进行初始化！");
            return;
        }
        // These fields must be set before initProject, because saveAdConfig mutates this same
        // params object, and initChannel and the private initApplication read this.params rather
        // than an argument.
        this.params = params;
        this.application = application;
        // setOpenId and createRole write preferences through this cached context and skip their
        // writes whenever CacheHelper has none.
        CacheHelper.getInstance().setApplicationContext(application.getApplicationContext());

        // initProject merges the asset values into params before any collaborator below receives
        // them, so SMGameAPI, MiniGameSDK and YXManager all see the merged values.
        initProject(application, params);
        smGameAPI.onApplicationCreate(application, params);
        miniGameSDK.initApplication(application, params);
        // addTasks registers the YiDun, HuaweiLoadedFixed and UMeng observers with YXManager, so
        // they are already registered when YXManager.onApplicationCreate is called on the next
        // line.
        addTasks();
        YXManager.getInstance().onApplicationCreate(application, params);
        UnityGameUtil.unityEvent("a1000");//游戏初始化

        YXSDK.getInstance().initApplication(application);
    }

    //初始化广告组件
    public void initAdModule(AdModuleLoadListener adModuleLoadListener) {
        LogView.insertContent("initAdModule() called with: adModuleLoadListener = [" + adModuleLoadListener + "]");

        if (params == null || application == null) {
            Log.e(TAG, "Application 或 InitParams 不能为空！必须先初始化sdk。请使用：MiniGameAPI.getInstance().initApplication()初始化");
            return;
        }
        String processName = AppUtil.getProcessName(application);
        if (processName == null) {
            Log.e(TAG, "主线程不能为空！");
            return;
        }
        if (!processName.equals(application.getPackageName())) {
            Log.e(TAG, "请在主进程进行初始化！");
            return;
        }
        if (miniGameSDK.getAdModuleLoadState() == AdModuleLoadState.SUCCESS || miniGameSDK.getAdModuleLoadState() == AdModuleLoadState.LOADING) {
            Log.e(TAG, "不要重复初始化广告组件！");
            return;
        }
        // The listener is stored before the state moves to loading, so getAdModuleLoadListener can
        // already return it while the load is in progress.
        this.listener = adModuleLoadListener;
        adModuleLoading();
        // The channel decides the path. For channels accepted by isNewTTChannel, the ad parameters
        // are requested through MiniGameSDK and the state is left at LOADING here. Any other
        // channel registers the ad observer synchronously and is marked successful at once.
        if (ChannelUtil.isNewTTChannel(ChannelUtil.getChannel(application))) {
            //申请广告策略组件
            getAdParams(application);
        } else {
            addAdTask(params);
            adLoadSuccess();
            // YXSubject receives onApplicationCreate only at this point, after addAdTask has
            // registered its ad observer, whereas YXManager already got it during initApplication.
            YXSubject.getInstance().onApplicationCreate(application, params);
        }
    }

    public AdModuleLoadListener getAdModuleLoadListener(){
        return listener;
    }

    public AdModuleLoadState getAdModuleLoadState(){
        return miniGameSDK.getAdModuleLoadState();
    }


    /**
     * The three state helpers only forward to MiniGameSDK, which holds the load state that
     * getAdModuleLoadState reads.
     */
    private void adLoadSuccess(){
        miniGameSDK.adLoadSuccess();
    }

    private void adModuleLoading(){
        miniGameSDK.adModuleLoading();
    }

    private void adLoadFailure(String errCode){
        miniGameSDK.adLoadFailure(errCode);
    }

    private void addTasks() {
        addYiDun();
        fixHuawei();
        addUMeng();
    }

    /**
     * Compares cpsAdType case-insensitively against the values saveAdConfig derives. For example,
     * a toponAppKey of "MSDK" yields "msdk" and registers MsdkAdApi, while "unknown" matches no
     * branch and registers no ad observer.
     */
    private void addAdTask(InitParams params) {
        String cpsAdType = params.cpsAdType;
        if (cpsAdType.equalsIgnoreCase("topon")) {
            addToponAd();
        } else if (cpsAdType.equalsIgnoreCase("msdk")) {
            addMsdkAd();
        } else if(cpsAdType.equalsIgnoreCase("fn")){
            addFNAd();
        }
    }

    /**
     * Optional modules are looked up by class name, so the app can be built without them. When the
     * class or its static getInstance is missing, or getInstance throws, the exception is
     * swallowed without a log and nothing is registered.
     */
    private void addUMeng() {
        try {
            Object o = MethodUtils.invokeStaticMethod(Class.forName("com.lanrenia.minigame.channel.youmeng.UMengApi"), "getInstance");
            YXManager.getInstance().registerObserver(o);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * Unlike the reflective modules, HuaweiLoadedFixed is referenced directly, so it is registered
     * on every run of addTasks.
     */
    private void fixHuawei() {
        YXManager.getInstance().registerObserver(HuaweiLoadedFixed.getInstance());
    }


    /**
     * Follows the same reflective pattern as addUMeng, but the instance goes to YXSubject, the hub
     * that initAdModule and the splash ad calls use, rather than to YXManager.
     */
    private void addToponAd() {
        try {
            Class<?> adClass = Class.forName("com.lanrenia.minigame.channel.ToponAdApi");
            Object o = adClass.getDeclaredMethod("getInstance").invoke(null);
            YXSubject.getInstance().registerObserver(o);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

    }

    /**
     * Chosen when cpsAdType is "fn"; it registers with YXSubject in the same way as addToponAd.
     */
    private void addFNAd() {
        try {
            Class<?> adClass = Class.forName("com.lanrenia.minigame.channel.funeng.FNAdApi");
            Object o = adClass.getDeclaredMethod("getInstance").invoke(null);
            YXSubject.getInstance().registerObserver(o);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * Registers with YXManager like addUMeng. It is called from addTasks during initApplication,
     * not from the ad path.
     */
    private void addYiDun() {
        try {
            Class<?> yiDunClass = Class.forName("com.lanrenia.minigame.yidun.YiDunApp");
            Object o = yiDunClass.getDeclaredMethod("getInstance").invoke(null);
            YXManager.getInstance().registerObserver(o);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * Saves the value under the key "openid" in preferences. If CacheHelper has no application
     * context, the value is not stored anywhere.
     */
    public void setOpenId(String openId) {
        LogView.insertContent("setOpenId() called with: openId = [" + openId + "]");
        Log.d(TAG, "setOpenId() called with: openId = [" + openId + "]");
        if (CacheHelper.getInstance().getApplicationContext() != null) {
            SPUtil.save(CacheHelper.getInstance().getApplicationContext(), "openid", openId);
        }
    }

    /**
     * Saves cp_identify when a context is cached, and notifies YXSDK only once initApplication has
     * stored params. The two conditions are checked separately, so either step can happen without
     * the other.
     */
    public void createRole(String cp_identify) {
        LogView.insertContent("createRole() called with: openId = [" + cp_identify + "]");
        Log.d(TAG, "createRole() called with: openId = [" + cp_identify + "]");
        if (CacheHelper.getInstance().getApplicationContext() != null) {
            SPUtil.save(CacheHelper.getInstance().getApplicationContext(), "cp_identify", cp_identify);
        }
        if (params != null) {
            YXSDK.getInstance().createRole();
        }
    }

    private void addMsdkAd() {
        try {
            Class<?> adClass = Class.forName("com.lanrenia.minigame.channel.MsdkAdApi");
            Object o = adClass.getDeclaredMethod("getInstance").invoke(null);
            YXSubject.getInstance().registerObserver(o);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * Order matters here. All three SPUtil classes are first given the same store name "minigame".
     * saveAdConfig then merges the asset values into params, and only after that do initChannel
     * and the private initApplication write the derived channel, gid and key to preferences.
     */
    private void initProject(Application application, InitParams params) {
        SPUtil.mPrefsName = "minigame";
        com.lanrenia.minigame.utils.SPUtil.mPrefsName = "minigame";
        com.lanrenia.welfaresdk.SPUtil.mPrefsName = "minigame";
        //初始化参数
        saveAdConfig(application, params);
        //初始化渠道商
        initChannel(application);
        //初始化化SDK
        initApplication(application);
    }

    /**
     * Reads sdkinit.json and ad.json from assets. Each params field is overwritten with the asset
     * value when that value is non-empty and keeps the caller's value otherwise. isShowSMLog
     * ignores both and follows ModuleUtil.isDebug().
     */
    private void saveAdConfig(Context context, InitParams params) {
        SMGParams smgParams = GsonUtils.fromJson(AssetsUtil.getAssetsJson("sdkinit.json", context), SMGParams.class);
        CommonAdParams adParams = GsonUtils.fromJson(AssetsUtil.getAssetsJson("ad.json", context), CommonAdParams.class);
        CommonAppInitParams config = smgParams.getCommonAppInitParams();
        smgParams.getCommonActivityInitParams();

        try {

            params.gid = getConfig(config.cps_gid, params.gid);
            params.cpsKey = getConfig(config.cps_tg_key, params.cpsKey);
            params.cpsDefaultChannel = getConfig(config.cps_default_channel, params.cpsDefaultChannel);

            params.cpsSubTag = getConfig(config.cps_sub_tag, params.cpsSubTag);
            params.toponAppId = getConfig(config.toponAppId, params.toponAppId);
            params.toponAppKey = getConfig(config.toponAppKey, params.toponAppKey);
            params.toponFlowPlacementId = getConfig(config.toponFlowPlacementId, params.toponFlowPlacementId);
            params.toponRewardPlacementId = getConfig(config.toponRewardPlacementId, params.toponRewardPlacementId);
            params.toponBannerPlacementId = getConfig(config.toponBannerPlacementId, params.toponBannerPlacementId);
            params.toponInterstitialPlacementId = getConfig(config.toponInterstitialPlacementId, params.toponInterstitialPlacementId);
            params.toponInterstitialVideoAdCodeId = getConfig(config.topon_interstitialVideoAdCodeId, params.toponInterstitialVideoAdCodeId);
            params.weChatAppId = getConfig(config.wechatAppId, params.weChatAppId);
            // This is the only field taken from ad.json; every other merged field comes from the
            // common init section of sdkinit.json.
            params.toponSplashAdCodeId = getConfig(adParams.toponSplashAdCodeId, params.toponSplashAdCodeId);
            params.ttAppId = getConfig(config.TTAppId, params.ttAppId);
            params.isShowSMLog = ModuleUtil.isDebug();
            params.umengAppKey = getConfig(config.umengAppKey, params.umengAppKey);

            // cpsAdType is derived from toponAppKey rather than configured. An empty key gives
            // "unknown", "msdk" or "fn" in any letter case gives that name, and any other key such
            // as "abc123" gives "topon".
            String toponAppKey = params.toponAppKey;
            if(TextUtils.isEmpty(params.toponAppKey)){
                params.cpsAdType = "unknown";
            } else if(toponAppKey.equalsIgnoreCase("msdk")){
                params.cpsAdType = "msdk";
            } else if (toponAppKey.equalsIgnoreCase("fn")){
                params.cpsAdType = "fn";
            } else {
                params.cpsAdType = "topon";
            }

        } catch (Exception e) {
            Log.e(TAG, "参数配置异常：" + e.getMessage());
        }
        // Both objects are cached in memory under these keys. The cached params is the same
        // instance this class keeps in its field, so later changes to it show through the cache as
        // well.
        CacheMemoryUtils.getInstance().put("SMG_PARAMS", params);
        CacheMemoryUtils.getInstance().put("CACHE_CONFIG", config);
    }

    /**
     * Null and empty both count as missing: getConfig("", "a") and getConfig(null, "a") return
     * "a", while getConfig("b", "a") returns "b".
     */
    private String getConfig(String newParam, String oldParam) {
        if (TextUtils.isEmpty(newParam)) {
            return oldParam;
        }
        return newParam;
    }

    /**
     * The welfare SDK's ChannelUtil is reached by reflection, so its absence is only logged. The
     * local ChannelUtil is still set, and the channel it resolves is persisted under MNG_CHANNEL.
     */
    private void initChannel(Application application) {

        try {
            Class<?> welfareChannelClass = Class.forName("com.lanrenia.welfaresdk.utils.ChannelUtil");
            MethodUtils.invokeStaticMethod(welfareChannelClass, "setDefaultChannel", application.getApplicationContext(), params.cpsDefaultChannel);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
            Log.d(TAG, "initChannel: e :" + e.getMessage());
        }
        ChannelUtil.setDefaultChannel(application, params.cpsDefaultChannel);
        // The value saved is whatever getChannel resolves after the default is set, not
        // cpsDefaultChannel itself.
        String channel = ChannelUtil.getChannel(application);
        SPUtil.save(application, Constants.MNG_CHANNEL, channel);
    }

    /**
     * Single-argument overload of the public initApplication. It turns logging on or off by debug
     * mode, starts the OAID helper, and saves the merged gid and cpsKey to preferences.
     */
    private void initApplication(Application context) {
        LogUtils.initLog(ModuleUtil.isDebug());
        AndroidOAIDAPI.getInstance().initApplication(context);
        SPUtil.save(context, Constants.MNG_GID, params.gid);
        SPUtil.save(context, Constants.MNG_APPKEY, params.cpsKey);
    }

    /**
     * This call and the other plain reporting calls pass straight to MiniGameSDK; none of them
     * checks whether initApplication has run.
     */
    public void registerMedia(Context context, String openId, String nickName, int gender, String reportMedia) {
        miniGameSDK.registerMedia(context, openId, nickName, gender, reportMedia);
    }

    public void registerBehavior(Context context, String openId, String nickName, int gender, String behavior) {
        miniGameSDK.registerBehavior(context, openId, nickName, gender, behavior);
    }

    public void purchase(Context context, String productType, String productName, String productId, Integer productNum, String payWay, String currency, Boolean isSuccess, Integer money) {
        miniGameSDK.purchase(context, productType, productName, productId, productNum, payWay, currency, isSuccess, money);
    }

    /**
     * YXSDK is initialized with the merged gid, cpsKey and weChatAppId only when params exist.
     * Without initApplication, the welfare SDK gets no init here, while MiniGameSDK and both
     * observer hubs still receive the activity.
     */
    public void onCreate(Activity activity) {
        LogView.insertContent("onCreate() called with: activity = [" + activity + "]");
        miniGameSDK.onCreate(activity);
        if (params != null) {
            com.lanrenia.welfaresdk.api.bean.InitParams initParams = new com.lanrenia.welfaresdk.api.bean.InitParams(params.gid, "leisure_game", params.cpsKey, params.weChatAppId);
            YXSDK.getInstance().init(activity, initParams);
            YXSDK.getInstance().onCreate(activity, null);
            YXSDK.getInstance().initPublishDialog(activity);
        }
        YXSubject.getInstance().onActivityCreate(activity);
        YXManager.getInstance().onActivityCreate(activity);
    }

    /**
     * Unlike onCreate, this calls YXSDK.onResume whether or not params exist.
     */
    public void onResume(Activity activity) {
        LogView.insertContent("onResume() called with: activity = [" + activity + "]");
        miniGameSDK.onResume(activity);
        YXSDK.getInstance().onResume(activity);
        YXSubject.getInstance().onActivityResume(activity);
        YXManager.getInstance().onActivityResume(activity);
    }

    public void onPause(Activity activity) {
        LogView.insertContent("onPause() called with: activity = [" + activity + "]");
        miniGameSDK.onPause(activity);
        YXSDK.getInstance().onPause(activity);
        YXSubject.getInstance().onActivityPause(activity);
        YXManager.getInstance().onActivityPause(activity);
    }

    /**
     * onStop reaches only the two observer hubs; MiniGameSDK and YXSDK receive no stop call.
     */
    public void onStop(Activity activity) {
        LogView.insertContent("onStop() called with: activity = [" + activity + "]");
        YXSubject.getInstance().onActivityStop(activity);
        YXManager.getInstance().onActivityStop(activity);
    }

    /**
     * onStart and onRestart are forwarded to YXManager alone, so observers registered only with
     * YXSubject never see them.
     */
    public void onStart(Activity activity) {
        LogView.insertContent("onStart() called with: activity = [" + activity + "]");
        YXManager.getInstance().onActivityStart(activity);
    }

    public void onRestart(Activity activity) {
        LogView.insertContent("onRestart() called with: activity = [" + activity + "]");
        YXManager.getInstance().onActivityRestart(activity);
    }

    /**
     * MiniGameSDK receives no destroy call. YXSDK is torn down before the observer hubs are
     * notified.
     */
    public void onDestroy(Activity activity) {
        LogView.insertContent("onDestroy() called with: activity = [" + activity + "]");
        YXSDK.getInstance().onDestroy(activity);
        YXSubject.getInstance().onActivityDestroy(activity);
        YXManager.getInstance().onActivityDestroy(activity);
    }

    /**
     * Goes directly to YXSDK, with no check here that onCreate has initialized it.
     */
    public void pay(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo) {
        LogView.insertContent("pay() called with: activity = [" + activity + "], gameRoleInfo = [" + gameRoleInfo + "], orderInfo = [" + orderInfo + "]");
        YXSDK.getInstance().pay(activity, gameRoleInfo, orderInfo);
    }

    public void updateLevel(Context context, int level) {
        miniGameSDK.updateLevel(context, level);
    }

    public void createGameRole(Context context, String roleName) {
        miniGameSDK.createGameRole(context, roleName);
    }


    /**
     * Each GDT report in this group is dropped silently unless MiniGameSDK.isValidGdtReport()
     * allows it; that check is the only gate applied here.
     */
    public void gdtLogAction(String actionType) {
        if (miniGameSDK.isValidGdtReport()) {
            GDTAction.logAction(actionType);
        }
    }

    public void onGdtRegister(String accountId) {

        if (miniGameSDK.isValidGdtReport()) {
            // The second argument is always the literal true, whatever the caller knows about the
            // outcome.
            ActionUtils.onRegister(accountId, true);
        }
    }

    public void onGdtBindAccount(String accountId, boolean bindSucc) {
        if (miniGameSDK.isValidGdtReport()) {
            ActionUtils.onBindAccount(accountId, bindSucc);
        }
    }

    public void onGdtLogin(String accountId, boolean succ) {
        if (miniGameSDK.isValidGdtReport()) {
            ActionUtils.onLogin(accountId, succ);
        }
    }

    public void onGdtQuestFinish(String desc, String questId, String questType, int questCount, String questExtra, boolean succ) {

        if (miniGameSDK.isValidGdtReport()) {
            ActionUtils.onQuestFinish(desc, questId, questType, questCount, questExtra, succ);
        }
    }

    /**
     * 角色创建上报
     * <p>
     * 仅上报，参数需要使用方和广点通约定后使用
     */
    public void onGdtCreateRole(String roleName) {
        if (miniGameSDK.isValidGdtReport()) {
            ActionUtils.onCreateRole(roleName);
        }
    }

    /**
     * 提现上报
     */
    public void withdrawalLog(String num, String unit) {
        LogView.insertContent("withdrawalLog() called with: money = [" + num + "], moneyType = [" + unit + "]");
        YXSDK.getInstance().withdrawalLog(num, unit);
    }

    /**
     * Banner, rewarded, full-screen video, information-flow and interstitial ads go through
     * AdDispatcher, while showSplashAd and preloadSplashAd go to YXSubject directly.
     */
    public void showBanner(Activity activity, CommonAdParams params, AdCallback adCallback) {
        AdDispatcher.getInstance().showBannerAd(activity, params, adCallback);
    }

    public void showRewardedAd(Activity activity, CommonAdParams params, AdCallback adCallback) {
        AdDispatcher.getInstance().showRewardedAd(activity, params, adCallback);
    }

    public void showFullScreenVideoAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        AdDispatcher.getInstance().showFullScreenVideoAd(activity, adParams, adCallback);
    }

    public void showInformationFlowAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        AdDispatcher.getInstance().showInformationFlowAd(activity, adParams, adCallback);
    }

    public void showSplashAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        YXSubject.getInstance().showSplashAd(activity, adParams, adCallback);
    }

    /**
     * The shorter preload overloads chain down to the three-argument form and pass null for
     * whichever of adParams and adCallback is left out.
     */
    public void preloadBannerAd(Activity activity) {
        preloadBannerAd(activity, null);
    }

    public void preloadBannerAd(Activity activity, AdCallback adCallback) {
        preloadBannerAd(activity, null, adCallback);
    }

    public void preloadBannerAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        AdDispatcher.getInstance().preloadBannerAd(activity, adParams, adCallback);
    }

    public void preloadInterstitialAd(Activity activity) {
        preloadInterstitialAd(activity, null);
    }

    public void preloadInterstitialAd(Activity activity, AdCallback adCallback) {
        preloadInterstitialAd(activity, null, adCallback);
    }

    public void preloadInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        AdDispatcher.getInstance().preloadInterstitialAd(activity, adParams, adCallback);
    }

    public void showInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        AdDispatcher.getInstance().showInterstitialAd(activity, adParams, adCallback);
    }


    /**
     * @deprecated If you see this anywhere, just use {@link #preloadFullScreenVideoAd(Activity)}
     */
    @Deprecated
    public void preloadInterstitialVideoAd(Activity activity) {
        // Both deprecated overloads reach preloadFullScreenVideoAd with null params, so they
        // behave exactly like the full-screen video preload.
        preloadFullScreenVideoAd(activity, null, null);
    }

    /**
     * @deprecated If you see this anywhere, just use {@link #preloadFullScreenVideoAd(Activity, AdCallback)}
     */
    @Deprecated
    public void preloadInterstitialVideoAd(Activity activity, AdCallback adCallback) {
        preloadFullScreenVideoAd(activity, null, adCallback);
    }

    public void preloadFullScreenVideoAd(Activity activity) {
        preloadFullScreenVideoAd(activity, null, null);
    }

    public void preloadFullScreenVideoAd(Activity activity, AdCallback adCallback) {
        preloadFullScreenVideoAd(activity, null, adCallback);
    }

    public void preloadFullScreenVideoAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        AdDispatcher.getInstance().preloadFullScreenVideoAd(activity, adParams, adCallback);
    }

    public void preloadRewardedAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        AdDispatcher.getInstance().preloadRewardedAd(activity, adParams, adCallback);
    }

    public void preloadRewardedAd(Activity activity, CommonAdParams adParams) {
        preloadRewardedAd(activity, adParams, null);
    }

    /**
     * Unlike the other preload chains, this one passes a new empty CommonAdParams instead of null,
     * and the callback then becomes null one level down.
     */
    public void preloadRewardedAd(Activity activity) {
        preloadRewardedAd(activity, new CommonAdParams());
    }

    public void preloadInformationFlowAd(Activity activity) {
        preloadInformationFlowAd(activity, null);
    }

    public void preloadInformationFlowAd(Activity activity, AdCallback adCallback) {
        preloadInformationFlowAd(activity, null, adCallback);
    }

    public void preloadInformationFlowAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        AdDispatcher.getInstance().preloadInformationFlowAd(activity, adParams, adCallback);
    }

    public void preloadSplashAd(Activity activity, CommonAdParams adParams) {
        preloadSplashAd(activity, adParams, null);
    }

    public void preloadSplashAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        YXSubject.getInstance().preloadSplashAd(activity, adParams, adCallback);
    }



    /**
     * WeChat entry intents and responses are handed to YXSDK unchanged.
     */
    public void registerWxEntry(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        YXSDK.getInstance().registerWxEntry(intent, iwxapiEventHandler);
    }

    public void wxResponse(BaseResp baseResp) {
        YXSDK.getInstance().wxResponse(baseResp);
    }

    /**
     * These notifier setters store their listeners in SDK7477Notifier, not in this class, and
     * apply no initialization check.
     */
    public void setExitNotifier(ExitNotifier exitNotifier) {
        SDK7477Notifier.getInstance().setExitNotifier(exitNotifier);
    }

    public void setLogoutNotifier(LogoutNotifier logoutNotifier) {
        SDK7477Notifier.getInstance().setLogoutNotifier(logoutNotifier);
    }

    public void setPayNotifier(PayNotifier payNotifier) {
        SDK7477Notifier.getInstance().setPayNotifier(payNotifier);
    }

    public void setLoginNotifier(LoginNotifier loginNotifier) {
        SDK7477Notifier.getInstance().setLoginNotifier(loginNotifier);
    }

    public void setInitNotifier(InitNotifier initNotifier) {
        SDK7477Notifier.getInstance().setInitNotifier(initNotifier);
    }

    /**
     *
     * @param eventId 根据 eventId 进行统计
     */
    public void onUmengEvent(String eventId) {
        // The support check comes first, so apps without the UMeng module only log. If the class
        // is present but the reflective lookup or call fails, the failure is logged at debug level
        // and the event is not reported.
        if (ModuleUtil.isSupportUmeng()){
            try {
                Object instance = MethodUtils.invokeStaticMethod(Class.forName("com.lanrenia.minigame.channel.youmeng.UMengApi"), "getInstance");
                MethodUtils.invokeMethod(instance, "onEvent", eventId);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Log.d(TAG, "onUmengEvent() called" + "\n" + e.getMessage());
            }
        } else {
            Log.d(TAG, "没有集成友盟统计，忽略此次上报事件");
        }
    }

    public void logDot(Context context,String dotId, String dotName, String dotValue) {
        // Goes to SMGameAPI, the same instance that received onApplicationCreate during
        // initApplication.
        smGameAPI.logDot(context,dotId, dotName, dotValue);
    }

    /**
     * 开启自动在线上报
     * @param context
     */
    public void startTimeUpload(Context context) {
        // Both online-time upload switches only forward to MiniGameSDK, which owns the upload
        // state.
        miniGameSDK.startTimeUpload(context);
    }

    /**
     * 关闭自动在线上报
     */
    public void stopTimeUpload() {
        miniGameSDK.stopTimeUpload();
    }

    @Deprecated
    public void registerConfig(Context context, String gdtUrl, Callback1 callback)  {
    }

    /**
     * Used only on the initAdModule path for channels accepted by isNewTTChannel. Nothing in this
     * class sets the load state afterwards, so leaving LOADING depends on MiniGameSDK.
     */
    private void getAdParams(Application application){
        miniGameSDK.getAdParams(application);
    }


    public void setAntiAdditionVerifyListener(AntiAdditionVerifyListener listener){
        // The listener is stored by YXSDK, and this class keeps no reference to it.
        YXSDK.getInstance().setAntiAdditionVerifyListener(listener);
    }

}
