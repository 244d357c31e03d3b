/*
 * Drives the SDK's startup, guest login, account, payment and exit flows on top of YXSDKImp, and
 * reacts to the host's lifecycle calls. init or splashOnCreate configures SDKConfig and helpers
 * from the mini-game parameters cached under "SMG_PARAMS", then fetches server switches
 * asynchronously. On success the switch bean is cached, init success is reported, and either the
 * member float ball is shown or a trial login runs that stores the token and uid in SPUtil and
 * reports to the login notifier. login, switchAccount, pay and exit open display boards or a
 * dialog, while logout clears the in-memory login state. hasResume and isOpenMemberInfo together
 * gate the float ball, and SDKConfig.isLogin gates pay and the login debounce.
 */
package com.lanrenia.welfaresdk.impl;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.google.gson.Gson;
import com.ipaynow.plugin.log.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.Tencent;
import com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyDecoration;
import com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyListener;
import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.minigame.utils.UnityGameUtil;
import com.lanrenia.minigame.utils.reflect.MethodUtils;
import com.lanrenia.sdk.analy.api.AnalyAgent;
import com.lanrenia.sdk.analy.api.ConfigNotifier;
import com.lanrenia.welfaresdk.SDK7477Exception;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.api.bean.LoginResult;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.data.bean.BaseSuccessBean;
import com.lanrenia.welfaresdk.data.bean.GameServiceBean;
import com.lanrenia.welfaresdk.data.bean.LoginBean;
import com.lanrenia.welfaresdk.data.bean.LoginResultBean;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.data.bean.SwitchInfoBean;
import com.lanrenia.welfaresdk.data.db.LoginInfoDao;
import com.lanrenia.welfaresdk.helper.AnalysisHelper;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.DebugFloatHelper;
import com.lanrenia.welfaresdk.helper.FloatHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.helper.ThirdSupportUtil;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.helper.TposHelper;
import com.lanrenia.welfaresdk.modules.account.login.AutoLoginDisplay;
import com.lanrenia.welfaresdk.modules.account.login.LoginDisplay;
import com.lanrenia.welfaresdk.modules.pay.gamepay.GamePayDisplay;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.pay.PayWrapper;
import com.lanrenia.welfaresdk.publish.PublishDialog;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.DialogUtils;
import com.lanrenia.welfaresdk.utils.Logger;
import com.lanrenia.welfaresdk.utils.Util;
import com.lanrenia.welfaresdk.widget.ui.LogView;

public class SDK extends YXSDKImp {
    private static final String TAG = "MiniGameSDK";
    /**
     * Request code handed to requestPermissions in onCreate; onRequestPermissionsResult forwards
     * every result to AnalysisHelper without comparing against it.
     */
    int PERMISSION_CODE = 0x23;

    /**
     * Becomes true on the first onResume and is never reset, so the float ball cannot appear
     * before the host has resumed once.
     */
    private  boolean hasResume = false;
    /**
     * Copied from the switch bean after a successful fetch; when the fetch fails it keeps its
     * previous value, false on a first run, which makes onError report a login failure.
     */
    private boolean isOpenMemberInfo = false;
    /**
     * Taken from the mini-game parameters' isShowSMLog in init or splashOnCreate; every debug
     * float ball show, hide and destroy checks it.
     */
    private boolean isDebugMode = false;

    /**
     * One decoration per SDK instance, exposed by getAntiAdditionVerifyDecoration;
     * setAntiAdditionVerifyListener attaches the host's listener to it.
     */
    private    AntiAdditionVerifyDecoration antiAdditionVerifyDecoration = new AntiAdditionVerifyDecoration();

    /**
     * Order matters here: the application context and RHelper are set first, SDKConfig is
     * initialised before initAnalysis reads its isDebug flag, and the switch fetch starts last, so
     * this returns before init or login results arrive through the notifiers.
     */
    @Override
    public void init(final Activity activity,  InitParams initParams) {
        CacheHelper.getHelper().setApplicationContext(activity.getApplicationContext());
        RHelper.init(activity);
        // The mini-game parameters must already be stored in CacheMemoryUtils under "SMG_PARAMS";
        // their isShowSMLog field is read on the next line.
        com.lanrenia.minigame.api.params.InitParams miniGameParams = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        isDebugMode = miniGameParams.isShowSMLog;
        SDKConfig.getInternal().init(activity, initParams);
        Logger.setSwitch(ModuleUtil.isDebug());
        initAnalysis(activity);
        TposHelper.getInstance().init(activity,initParams.getWeChatAppId(),"");

        initSwitch(activity);
    }

    /**
     * The switch fetch runs on every init. A returning user skips only the automatic login that
     * follows it (userLogin checks for a valid user).
     */
    private void initSwitch(final Activity activity) {
        getSwitch(activity);
    }

    /**
     * Same setup as init, but the InitParams are built from the cached mini-game parameters
     * instead of being passed in, an a1001 UnityGameUtil event is sent first, and initAnalysis is
     * not run.
     */
    public void splashOnCreate(final Activity activity) {
        com.lanrenia.minigame.api.params.InitParams miniGameParams = CacheMemoryUtils.getInstance().get("SMG_PARAMS");

        UnityGameUtil.unityEvent("a1001");
        CacheHelper.getHelper().setApplicationContext(activity.getApplicationContext());
        RHelper.init(activity);

        // Game id, CPS key and WeChat app id come from the mini-game parameters; the second
        // argument is the fixed string "leisure_game".
        InitParams initParams = new InitParams(miniGameParams.gid, "leisure_game", miniGameParams.cpsKey, miniGameParams.weChatAppId);
        isDebugMode = miniGameParams.isShowSMLog;

        SDKConfig.getInternal().init(activity, initParams);
        Logger.setSwitch(ModuleUtil.isDebug());
        TposHelper.getInstance().init(activity,initParams.getWeChatAppId(),"");
        initSwitch(activity);
    }

    /**
     * 获取开关状态
     */
    private void getSwitch(final Activity activity) {
        // Server switches arrive through a callback; both paths report init success, so the init
        // notifier fires whether or not the fetch worked, and only the success path goes on to
        // userLogin.
        HttpController.getInstance().sdkInit(new HttpUtil.HttpCall<SwitchInfoBean>() {
            @Override
            public void onSuccess(int code, SwitchInfoBean data) {
                UnityGameUtil.unityEvent("a1004");

                // Cached before initSuccess so that code reacting to init success can already read
                // the new switches; isOpenMemberInfo is only updated after the init notifier has
                // fired.
                CacheHelper.getHelper().setSwitchInfoBean(data);
                initSuccess();

                isOpenMemberInfo = CacheHelper.getHelper().getSwitchInfoBean().isOpenMemberInfo();
                userLogin(activity);
            }

            @Override
            public void onError(int code, String msg) {
                UnityGameUtil.unityEvent("a1005");
                // With no switches, a login failure is reported only if an earlier successful
                // fetch did not leave member-info mode on; in either case the anti-addiction
                // decoration is told verification failed.
                initSuccess();
                if (!isOpenMemberInfo) {
                    loginFail(code, msg);
                }
                YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifyFailure();
            }
        });
    }

    public AntiAdditionVerifyDecoration getAntiAdditionVerifyDecoration() {
        return antiAdditionVerifyDecoration;
    }

    /**
     * Picks the post-init path: a user SDKConfig already treats as valid gets nothing; in
     * member-info mode no login request is made, the float ball is shown if the host has resumed
     * and anti-addiction passes; otherwise a trial login is sent.
     */
    private void userLogin(Activity activity) {
        boolean valid = SDKConfig.getInternal().isValidUser();
        if (valid) {
            android.util.Log.d(TAG, "userLogin: 已经登录一次，不需要重新登陆");
        } else {
            if (isOpenMemberInfo) {
                // If the switches arrive before the first onResume, hasFloatView is false here and
                // the ball is shown later by onResume instead.
                if (hasFloatView()) {
                    showFloatView(activity);
                }
                YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifySuccess();
            } else {
                trailLogin();
            }
        }
    }

    /**
     * Repeats the valid-user check because it is public and can be called directly, not only from
     * userLogin.
     */
    public void trailLogin() {
        boolean valid = SDKConfig.getInternal().isValidUser();
        if (valid) {
            return;
        }

        // On success the account is persisted in SPUtil and the login database, marked logged in,
        // the publish dialog shown and play-time reporting started, and only then is the login
        // notifier called.
        HttpController.getInstance().trailLogin(new HttpUtil.HttpCall<LoginResultBean>() {
            @Override
            public void onSuccess(int code, LoginResultBean data) {
                final LoginBean userInfo = data.member;
                // AUTO_LOGIN set here together with a non-empty TOKEN is what makes a later
                // login() open AutoLoginDisplay instead of LoginDisplay.
                SPUtil.save("AUTO_LOGIN", true);
                // SDKConfig.mActivity is kept at the last resumed activity by the callbacks
                // registered in initApplication, and is null again once that activity is
                // destroyed.
                LoginInfoDao loginInfoDao = new LoginInfoDao(SDKConfig.getInternal().mActivity);
                loginInfoDao.updateForKey(userInfo.uid, "username", userInfo.username);

                SPUtil.save("TOKEN", data.token);
                SPUtil.save("UID", userInfo.uid);
                SPUtil.save("USER_NAME", userInfo.username);

                LoginResult loginResult = new LoginResult();
                loginResult.setUid(userInfo.uid);
                loginResult.setAuth(userInfo.auth);
                loginResult.setUsername(userInfo.username);

                // From here pay is allowed and login() applies its two-second debounce.
                SDKConfig.getInternal().isLogin = true;

                SPUtil.save("login_content", new Gson().toJson(userInfo));

                Log.d(TAG, "onSuccess() called with: code = [" + code + "], result = [" + data + "]");
                YXSDK.getInstance().showPublishDialog();
                UnityGameUtil.unityEvent("a1006");

                // 启动时长统计
                try {
                    // MiniGameAPI is reached by name through reflection; any failure to find or
                    // call it is caught below and login continues.
                    Class<?> aClass = Class.forName("com.lanrenia.minigame.api.MiniGameAPI");
                    Object miniGameInstance = MethodUtils.invokeStaticMethod(aClass, "getInstance");
                    MethodUtils.invokeMethod(miniGameInstance, "startTimeUpload", CacheHelper.getHelper().getApplicationContext());
                } catch (Exception e) {
                    // The thrown-and-caught exception only prints a stack trace carrying the
                    // message; the caught exception e itself is not logged.
                    try {
                        throw new Exception("缺少MiniGameAPI");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                // User info is updated in SDKConfig before the login notifier runs, so a listener
                // reading it sees the new account.
                SDKConfig.getInternal().updateUserInfo(userInfo);
                SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(loginResult);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed trial login reports both a login failure and a failed anti-addiction
                // verification.
                UnityGameUtil.unityEvent("a1007");
                loginFail(code, msg);
                YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifyFailure();
            }
        });
    }

    /**
     * Unlike the other notifier calls here, this checks that a login notifier is set; the int code
     * is passed on in string form, e.g. 500 becomes "500".
     */
    private void loginFail(int code, String msg) {
        if (null != SDK7477Notifier.getInstance().getLoginNotifier()) {
            SDK7477Notifier.getInstance().getLoginNotifier().onFailed(new SDK7477Exception(String.valueOf(code), msg));
        }
    }

    /**
     * Calls the init notifier without a null check, so one must be registered before the switch
     * fetch completes.
     */
    private void initSuccess() {
        SDK7477Notifier.getInstance().getInitNotifier().onSuccess();
    }

    /**
     * The call is dropped only when Util.isIntervalTime(2000 ms) holds and a user is already
     * logged in; a user who is not logged in always reaches a login board.
     */
    @Override
    public void login(Activity activity) {
        if (Util.isIntervalTime(2 * 1000L) && SDKConfig.getInternal().isLogin) {
            LogUtils.d("2秒内不能重复登陆");
            return;
        }

        // Both values are written by a successful trial login; an empty or missing TOKEN falls
        // back to the full login board even when AUTO_LOGIN is true.
        if (SPUtil.get("AUTO_LOGIN", false) && !TextUtils.isEmpty(SPUtil.get("TOKEN"))) {
            DisplayBoardManager.getInstance().openDisplayBoard(activity, AutoLoginDisplay.class);
        } else {
            DisplayBoardManager.getInstance().openDisplayBoard(activity, LoginDisplay.class);
        }
    }

    /**
     * Drops the in-memory login and cached user, closes every open board and shows the login
     * board; unlike logout, no logout notifier fires and the stored TOKEN, UID and AUTO_LOGIN stay
     * in SPUtil.
     */
    @Override
    public void switchAccount(Activity activity) {
        SDKConfig.getInternal().isLogin = false;
        CacheHelper.getHelper().setUserInfo(null);
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        DisplayBoardManager.getInstance().openDisplayBoard(activity, LoginDisplay.class);
    }

    /**
     * Stops the play-time upload started after trial login, clears the in-memory login state,
     * reports the logout to analytics with the UID and user name still held in SPUtil, closes all
     * boards and notifies the logout listener.
     */
    @Override
    public void logout(Activity activity) {
        try {
            Class<?> aClass = Class.forName("com.lanrenia.minigame.api.MiniGameAPI");
            Object miniGameInstance = MethodUtils.invokeStaticMethod(aClass, "getInstance");
            MethodUtils.invokeMethod(miniGameInstance, "stopTimeUpload");

        } catch (Exception e) {
            try {
                Log.e(TAG, "缺少MiniGameAPI");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        SDKConfig.getInternal().isLogin = false;
        CacheHelper.getHelper().setUserInfo(null);
        AnalysisHelper.getInstance().onLogout(SPUtil.get("UID"), SPUtil.get("USER_NAME"));
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        SDK7477Notifier.getInstance().getLogoutNotifier().onSuccess();
    }

    /**
     * Refuses with a toast unless a user is logged in and the cached switches allow payment; the
     * order and role are then handed to the GamePayDisplay board under the keys "ORDERINFO" and
     * "GAMEROLEINFO".
     */
    @Override
    public void pay(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo) {
        if (!SDKConfig.getInternal().isLogin) {
            ToastHelper.show("账户未登录，请点击悬浮球登录");
            return;
        }

        if (!CacheHelper.getHelper().getSwitchInfoBean().isOpenPaySystem()) {
            ToastHelper.show("暂不支持支付，请联系客服开启支付功能");
            return;
        }

        Logger.i("支付");
        Logger.i("pay gameRoleInfo-->" + gameRoleInfo.toString());
        Logger.i("pay orderInfo-->" + orderInfo.toString());

        DisplayBoardParameter displayBoardParameter = new DisplayBoardParameter();
        displayBoardParameter.setObjectParameter("ORDERINFO", orderInfo);
        displayBoardParameter.setObjectParameter("GAMEROLEINFO", gameRoleInfo);

        DisplayBoardManager.getInstance().openDisplayBoard(activity, GamePayDisplay.class, "GamePayDisplay", displayBoardParameter);
    }

    /**
     * Confirming runs logout first, so the logout notifier fires before the exit notifier, then
     * records the exit with the stored UID and user name and finishes the activity; cancelling
     * only reports onCancel.
     */
    @Override
    public void exit(final Activity activity) {
        DialogUtils.showDialog(activity, "退出游戏", "您确定要退出？", "确定退出", "返回游戏", new DialogUtils.DialogButtonClickListener() {
            @Override
            public void sureButtonClick() {
                logout(activity);
                AnalysisHelper.getInstance().onExitApp(activity, SPUtil.get("UID"), SPUtil.get("USER_NAME"));
                SDK7477Notifier.getInstance().getExitNotifier().onSuccess();
                activity.finish();
            }

            @Override
            public void cancelButtonClick() {
                SDK7477Notifier.getInstance().getExitNotifier().onCancel();
            }
        });
    }

    /**
     * Setting hasResume before the float-ball check lets the first resume show the ball when
     * member-info mode is already on; analytics, payment and the debug ball are forwarded after.
     */
    public void onResume(final Activity activity) {
        super.onResume(activity);
        hasResume = true;
        if (hasFloatView()) {
            showFloatView(activity);
        }

        AnalysisHelper.getInstance().onResume(activity);
        PayWrapper.getInstance().onResume(activity);
        showDebugFloatView(activity);
    }

    /**
     * Any configuration change, such as a rotation, closes every open display board.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
    }

    /**
     * Mirrors onResume: hides the float ball and debug ball and forwards the pause; hasResume
     * stays true.
     */
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (hasFloatView()) {
            hideFloatView(activity);
        }

        AnalysisHelper.getInstance().onPause(activity);
        PayWrapper.getInstance().onPause(activity);
        hideDebugFloatView(activity);
    }

    /**
     * Destroys the float ball only when it could have been shown, and the debug ball only in debug
     * mode.
     */
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (hasFloatView()) {
            FloatHelper.getInstance().destroyFloatball(activity);
        }

        AnalysisHelper.getInstance().onDestroy(activity);
        PayWrapper.getInstance().onDestroy(activity);

        if (isDebugMode) {
            DebugFloatHelper.getInstance().destroyFloatball(activity);
        }
    }

    public void showFloatView(final Activity activity) {
        FloatHelper.getInstance().showFloatView(activity);
    }

    public void showDebugFloatView(Activity activity) {
        if (isDebugMode) {
            DebugFloatHelper.getInstance().showFloatView(activity);
        }
    }

    public void hideDebugFloatView(Activity activity) {
        if (isDebugMode) {
            DebugFloatHelper.getInstance().hideFloatView(activity);
        }
    }

    @Override
    public void hideFloatView(Activity activity) {
        FloatHelper.getInstance().hideFloatView(activity);
    }

    public static final  int CPS = 7 ;
    @Override
    public void onApplicationCreate(Application application, AppInitParams appInitParams) {
        CacheHelper.getHelper().setApplicationContext(application);

        if (ChannelUtil.getChannel(application).contains(ThirdSupportUtil.ks)) {
            CacheHelper.getHelper().setIfKSSupport(true);
        }

        if (ChannelUtil.getChannel(application).contains(ThirdSupportUtil.jrtt)) {
            CacheHelper.getHelper().setIfTTSupport(true);
        }

        if (ChannelUtil.getChannel(application).contains(ThirdSupportUtil.gdt)) {
            CacheHelper.getHelper().setIfGDTSupport(true);
        }

        AnalysisHelper.getInstance().onApplicationCreate(application, appInitParams);
    }

    /**
     * Install report guarded by is_active: the flag is saved in both callbacks, so once any answer
     * has arrived, later onCreate calls return here without a request.
     */
    private void active() {
        if (SPUtil.get("is_active", false)) {
            return;
        }
        Log.d(TAG, "内购激活 : active() called");
        LogView.insertContent("内购激活 : active() called");

        HttpController.getInstance().install(new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int code, PublicBean data) {
                UnityGameUtil.unityEvent("a1002");
                SPUtil.save("is_active", true);
                Log.d(TAG, "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
            }

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
                UnityGameUtil.unityEvent("a1003");
                // An error also marks activation done, so a failed report is not retried.
                SPUtil.save("is_active", true);
            }
        });
    }

    /**
     * Passes the WeChat intent to the WeChat API only when the login helper and its WeChat login
     * exist; otherwise it is ignored.
     */
    @Override
    public void registerWxEntry(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        if (TposHelper.getInstance().getLoginHelper() != null && TposHelper.getInstance().getLoginHelper().getWxLogin() != null) {
            TposHelper.getInstance().getLoginHelper().getWxLogin().getWxapi().handleIntent(intent, iwxapiEventHandler);
        }
    }

    /**
     * Only auth (login) responses are routed to the WeChat login; every other response type is
     * dropped.
     */
    @Override
    public void wxResponse(BaseResp baseResp) {
        if (baseResp == null) {
            Logger.e("wxResponse: 没有数据返回");
            return;
        }
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//登录
            if (TposHelper.getInstance().getLoginHelper() != null && TposHelper.getInstance().getLoginHelper().getWxLogin() != null) {
                TposHelper.getInstance().getLoginHelper().getWxLogin().onLoginCallback(baseResp);
            }
        }
    }

    /**
     * On API levels above LOLLIPOP (22 and up) any still-denied permission triggers a request;
     * then payment is set up and the one-time install report is attempted.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            String[] permissionManifest = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE};
            for (int i = 0; i < permissionManifest.length; i++) {
                // Each denied entry requests the whole array, so two denied permissions mean two
                // requests under the same code.
                if (ContextCompat.checkSelfPermission(activity, permissionManifest[i]) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(activity, permissionManifest, PERMISSION_CODE);
                }
            }

        }
        PayWrapper.getInstance().onCreate(activity);

        active();
    }

    /**
     * Results go to AnalysisHelper only; nothing in this class acts on them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AnalysisHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Must receive an Activity, since it is cast to one for the analytics config; the "7477_appid"
     * and "7477_tgkey" values and the OAID are read from SPUtil, with OAID defaulting to an empty
     * string.
     */
    private void initAnalysis(Context context) {
        String channelID = AnalysisHelper.getInstance().getChannelID(context);
        String oaid = SPUtil.get("SM_OAID", "");
        AnalyAgent.setDebug(SDKConfig.getInternal().isDebug);
        AnalyAgent.onLauncherCreate(context, SDKConfig.getInternal().isDebug, oaid, "210928", "1.3.4");
        AnalyAgent.AnalyConfig analyConfig = new AnalyAgent.AnalyConfig((Activity) context, SPUtil.get("7477_appid"), SPUtil.get("7477_tgkey"), channelID, AnalyAgent.E_7477_MGAME, 7, true);
        // The onFinish result of the configuration is only logged.
        AnalyAgent.startWithConfigure(analyConfig, new ConfigNotifier() {
            @Override
            public void onFinish(int code, String msg) {
                Logger.i("onFinish: " + msg);
            }
        });
        AnalysisHelper.getInstance().onLauncherCreate(context);
    }

    /**
     * Resets SDKConfig's service bean from GameServiceBean.getNoneServiceBean() and overwrites
     * server name, server id, role name and role id; any other fields keep what that bean holds.
     */
    @Override
    public void updateGameService(String serviceName, String serviceId, String roleName, String roleId) {
        Logger.i("updateGameService  -->  serviceName = " + serviceName + "serviceId = " + serviceId + "roleName = " + roleName + "roleId = " + roleId);
        SDKConfig.getInternal().gameServiceBean = GameServiceBean.getNoneServiceBean();
        SDKConfig.getInternal().gameServiceBean.server_name = serviceName;
        SDKConfig.getInternal().gameServiceBean.sid = serviceId;
        SDKConfig.getInternal().gameServiceBean.role_name = roleName;
        SDKConfig.getInternal().gameServiceBean.role_id = roleId;
    }

    /**
     * Other request codes, and results arriving without a QQ login helper, are ignored; matching
     * ones go to Tencent with the QQ login's listener.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // QQ login request code
        if (requestCode == 11101) {
            if (TposHelper.getInstance().getLoginHelper() != null && TposHelper.getInstance().getLoginHelper().getQqLogin() != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, TposHelper.getInstance().getLoginHelper().getQqLogin().getIUiListener());
            }
        }
    }

    /**
     * Both conditions must hold: e.g. with member-info on but before the first onResume it returns
     * false, and after a failed first switch fetch it stays false.
     */
    private boolean hasFloatView() {
        return hasResume && isOpenMemberInfo;
    }

    /**
     * Fire-and-forget: both callbacks only log, so the caller gets no result.
     */
    public void withdrawalLog(String money, String moneyType) {
        HttpController.getInstance().withdrawal(money, moneyType, new HttpUtil.HttpCall<BaseSuccessBean>() {
            @Override
            public void onSuccess(int code, BaseSuccessBean data) {
                Log.d(TAG, "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
            }

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
            }
        });
    }

    /**
     * Same pattern as withdrawalLog: the role-creation request's outcome is only logged.
     */
    public void createRole() {
        HttpController.getInstance().createRole(new HttpUtil.HttpCall<BaseSuccessBean>() {
            @Override
            public void onSuccess(int code, BaseSuccessBean data) {
                Log.d(TAG, "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
            }

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
            }
        });
    }

    /**
     * Called after a successful trial login; closing the dialog only runs the callback's inherited
     * closeAction.
     */
    public void showPublishDialog() {
        Log.d(TAG, "showPublishDialog() called");
        PublishDialog.show(new PublishDialog.ActionCallBack() {
            @Override
            public void closeAction() {
                super.closeAction();
            }
        });
    }

    public void initPublishDialog(Context context) {
        PublishDialog.init(context);
    }

    public void setAntiAdditionVerifyListener(AntiAdditionVerifyListener antiAdditionVerifyListener) {
        antiAdditionVerifyDecoration.setAntiAdditionVerifyListener(antiAdditionVerifyListener);
    }

    /**
     * 初始化 Application，追踪
     */
    public void initApplication(Application application) {
        // The resume callback keeps SDKConfig.mActivity pointing at the latest resumed activity,
        // which trailLogin uses for LoginInfoDao; the destroy callback lets a destroyed one go.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity mActivity) {
                SDKConfig.getInternal().mActivity = mActivity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The identity check keeps a destroyed background activity from clearing the
                // reference to a different, still-resumed one.
                if (SDKConfig.getInternal().mActivity == activity) {
                    SDKConfig.getInternal().mActivity = null;
                }
            }
        });
    }
}
