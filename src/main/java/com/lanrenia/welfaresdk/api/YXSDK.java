/*
 * Gives the game a single public entry point whose methods each forward the call to one shared SDK
 * object. It covers application and activity lifecycle hooks, init, login, account switching, pay,
 * logout, exit, WeChat entry and response handling, ad dialogs, role creation and withdrawal
 * logging, visitor login and anti-addiction hooks. getInstance creates the shared SDK object and
 * this wrapper together on first use.
 */
package com.lanrenia.welfaresdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyDecoration;
import com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyListener;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.impl.SDK;

@Keep
public class YXSDK {
    private static final String TAG = "YXSDK";
    /**
     * volatile so a thread that sees a non-null INSTANCE also sees the fully constructed object
     * and the sdk assignment made before it.
     */
    private static volatile YXSDK INSTANCE;
    /**
     * Static and shared by every caller; it is set once inside getInstance and never reassigned
     * afterwards.
     */
    private static SDK sdk;

    /**
     * Stay null and 0 until init has run, since only init assigns them.
     */
    public String VERSION_NAME;
    public int VERSION_CODE;

    public static YXSDK getInstance() {
        if (INSTANCE == null) {
            synchronized (YXSDK.class) {
                if (INSTANCE == null) {
                    // sdk is created before the first instance is published, and instance methods
                    // are reachable only through that instance. So every method here can use sdk
                    // without a null check.
                    if (YXSDK.sdk == null) {
                        YXSDK.sdk = new SDK();
                    }
                    INSTANCE = new YXSDK();
                }

            }
        }
        return INSTANCE;
    }

    private YXSDK() {
    }

    /* 生命周期相关 */

    /**
     * 初始化方法
     */
    public void init(Activity activity, InitParams initParams) {
        Log.d(TAG, "init() called with: activity = [" + activity + "], initParams = [" + initParams + "]");
        sdk.init(activity, initParams);
        // Assigned after sdk.init returns, so if that call throws the version fields keep their
        // unset values.
        VERSION_NAME = "1.3.4";
        VERSION_CODE = 210928;
    }

    /**
     * 登陆方法
     */
    public void login(Activity activity) {
        sdk.login(activity);
    }

    public void switchAccount(Activity activity) {
        sdk.switchAccount(activity);
    }

    /**
     * 支付方法
     */
    public void pay(Activity activity, GameRoleInfo currentRole, OrderInfo orderInfo) {
        sdk.pay(activity, currentRole, orderInfo);
    }

    /**
     * 登出方法
     */
    public void logout(Activity activity) {
        sdk.logout(activity);
    }

    /**
     * 退出方法
     */
    public void exit(Activity activity) {
        sdk.exit(activity);
    }

    public void onApplicationCreate(Application application, AppInitParams appInitParams) {
        sdk.onApplicationCreate(application, appInitParams);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        sdk.onCreate(activity, savedInstanceState);
    }

    public void onResume(Activity activity) {
        sdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        sdk.onPause(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onDestroy(Activity activity) {
        sdk.onDestroy(activity);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        sdk.onConfigurationChanged(newConfig);
    }

    public void updateGameService(String roleId, String roleName, String roleLevel, String serverId) {
        sdk.updateGameService(roleId, serverId, roleName, roleId);
    }

    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    /* 微信SDK初始化 */
    public void registerWxEntry(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        sdk.registerWxEntry(intent, iwxapiEventHandler);
    }

    public void wxResponse(BaseResp baseResp) {
        sdk.wxResponse(baseResp);
    }
    /** 提现埋点log */
    public void withdrawalLog(String money, String moneyType) {
        sdk.withdrawalLog(money, moneyType);
    }
    /** 角色创建 接口 */
    public void createRole() {
        sdk.createRole();
    }

    /** 初始化广告弹窗 */
    public void initPublishDialog(Context context) {
        sdk.initPublishDialog(context);
    }

    /** 展示广告弹窗 */
    public void showPublishDialog() {
        sdk.showPublishDialog();
    }
    /** 游客登录 */
    public void visitorLogin() {
        // Forwards to SDK.trailLogin; the public name differs from the method it calls.
        sdk.trailLogin();
    }

    public void splashOnCreate(Activity activity) {
        sdk.splashOnCreate(activity);
    }

    public void setAntiAdditionVerifyListener(AntiAdditionVerifyListener listener) {
        sdk.setAntiAdditionVerifyListener(listener);
    }

    public AntiAdditionVerifyDecoration getAntiAdditionVerifyDecoration() {
        return sdk.getAntiAdditionVerifyDecoration();
    }

    public void initApplication(Application application) {
        // Takes only the Application, unlike onApplicationCreate, which also passes AppInitParams
        // to the SDK.
        sdk.initApplication(application);
    }
}
