package com.lanrenia.welfaresdk.helper.analysis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.sdk.analy.api.AnalyAgent;
import com.lanrenia.sdk.analy.api.data.RoleInfoBean;
import com.lanrenia.sdk.analy.util.SPUtil;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

/**
 * CPS 数据统计：把 AnalysisHelper 的事件交给 AnalyAgent（账号事件的两个参数依次是 uid、用户名）
 */
public class CpsAnalysisObserver implements IBaseAnalysisObserver {

    @Override
    public void onApplicationCreate(Application application, AppInitParams appInitParams) {
    }

    /**
     * SDK.initAnalysis 启动 AnalyAgent 之后调用：上报 SDK 版本
     */
    @Override
    public void onLauncherCreate(Context context) {
        // parseInt throws on any stored text that isn't a number, including "". The "0" default
        // applies only when the key is absent.
        String versionCode = SPUtil.get(context, "SPKEY_SDK_VERSIONCODE", "0");
        AnalyAgent.versionInfo(Integer.parseInt(versionCode), SPUtil.get(context, "SPKEY_SDK_VERSIONNAME", ""));
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onResume(Context context) {
        AnalyAgent.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        AnalyAgent.onPause(context);
    }

    @Override
    public void onFragmentResume(Context context, String fragmentName) {
    }

    @Override
    public void onFragmentPause(Context context, String fragmentName) {
    }

    @Override
    public void onDestroy(Context context) {
        // AnalyAgent.onDestroy takes an Activity, so a destroy from any other context is not
        // reported.
        if (context instanceof Activity) {
            AnalyAgent.onDestroy((Activity) context);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onAccountLogin(Context context, String uid, String userName) {
        AnalyAgent.onLogin(uid, userName);
    }

    @Override
    public void onLoginByPhone(Context context, String uid, String userName) {
        AnalyAgent.onLoginWithPhone(uid, userName);
    }

    @Override
    public void onRegister(Context context, String uid, String userName) {
        AnalyAgent.onRegister(uid, userName);
    }

    @Override
    public void onPaymentSuccess(Context context, String uid, String userName, OrderInfo orderInfo, GameRoleInfo gameRoleInfo, boolean isPaymentByCard) {
        // orderInfo must not be null. gameRoleInfo may be null, and then the bean carries only uid
        // and username.
        RoleInfoBean bean = toRoleInfoBean(uid, userName, gameRoleInfo);
        // A null order id goes out as "". The amount is sent as its String.valueOf text.
        AnalyAgent.onPayment(uid, userName, text(orderInfo.getsPOrderID()), "", String.valueOf(orderInfo.getAmount()), "",
                bean.getRoleId(), bean.getSid(), bean);
    }

    @Override
    public void onPlayerInfoChange(Context context, String uid, String userName, String sid, String roleId, String roleName, int level, String vip, GameRoleInfo gameRoleInfo) {
        // The explicit sid, roleId, roleName and level set below override the values from
        // gameRoleInfo. The server name comes only from gameRoleInfo.
        RoleInfoBean bean = toRoleInfoBean(uid, userName, gameRoleInfo);
        bean.setSid(text(sid));
        bean.setRoleId(text(roleId));
        bean.setRoleName(text(roleName));
        bean.setRoleLevel(String.valueOf(level));
        // uid and userName go out as given and may be null. The bean holds their null-to-"" forms.
        AnalyAgent.setGameRoleInfo(uid, userName, bean.getSid(), bean.getRoleId(), bean.getRoleName(), String.valueOf(level), bean);
    }

    @Override
    public void onLogout(String uid, String userName) {
        AnalyAgent.onLogout(uid, userName);
    }

    @Override
    public void onExitApp(Context context, String uid, String userName) {
        AnalyAgent.onExitApp(uid, userName);
    }

    private static RoleInfoBean toRoleInfoBean(String uid, String userName, GameRoleInfo gameRoleInfo) {
        RoleInfoBean bean = new RoleInfoBean();
        bean.setUid(text(uid));
        bean.setUsername(text(userName));
        if (gameRoleInfo != null) {
            bean.setSid(text(gameRoleInfo.getServerID()));
            bean.setsName(text(gameRoleInfo.getServerName()));
            bean.setRoleName(text(gameRoleInfo.getGameRoleName()));
            bean.setRoleId(text(gameRoleInfo.getGameRoleID()));
        }
        return bean;
    }

    /**
     * Maps null to "" for every value placed in RoleInfoBean and for the order id.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
