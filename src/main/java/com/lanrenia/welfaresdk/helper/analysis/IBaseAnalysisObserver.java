/*
 * Declares the callbacks an analytics observer receives for the app's life: application start,
 * launcher and activity lifecycle, fragment visibility, activity and permission results, and
 * account events such as login, phone login, registration, payment, role change, logout and exit.
 */
package com.lanrenia.welfaresdk.helper.analysis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

/**
 * AnalysisSubject implements this same interface and forwards each call to every subscriber, so
 * adding a method here means adding a matching forwarding loop there. Implementations receive
 * these calls on whatever thread reports them; the Context passed may be an Application or an
 * Activity, depending on the caller.
 */
public interface IBaseAnalysisObserver {

    /**
     * application初始化
     */
    void onApplicationCreate(Application application, AppInitParams appInitParams);

    /**
     * 调度页，初始化sdk(不一定有)
     */
    void onLauncherCreate(Context context);

    /**
     * 初始化
     */
    void onCreate(Context context);

    /**
     * 显示
     */
    void onResume(Context context);

    /**
     * 暂停
     */
    void onPause(Context context);

    /**
     * fragment显示
     */
    void onFragmentResume(Context context, String fragmentName);

    /**
     * fragment暂停
     */
    void onFragmentPause(Context context, String fragmentName);

    /**
     * 销毁
     */
    void onDestroy(Context context);

    /**
     * 回调
     */
    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    /**
     * 回调权限结果
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 用户成功登录账号
     *
     * @param uid      用户ID
     * @param userName 用户账号
     */
    void onAccountLogin(Context context, String uid, String userName);

    /**
     * 手机号码登录成功
     */
    void onLoginByPhone(Context context, String uid, String userName);

    /**
     * 注册成功
     */
    void onRegister(Context context, String uid, String userName);

    /**
     * 订单支付成功
     *
     * @param isPaymentByCard true(优惠券抵扣支付，即0.01支付成功)
     */
    void onPaymentSuccess(Context context, String uid, String userName, OrderInfo orderInfo, GameRoleInfo gameRoleInfo, boolean isPaymentByCard);

    /**
     * 玩家角色变更,比如升级2级以上
     *
     * @param userName 游戏帐号
     * @param vip      vip等级
     */
    void onPlayerInfoChange(Context context, String uid, String userName, String sid, String roleId, String roleName, int level, String vip, GameRoleInfo gameRoleInfo);

    /**
     * 用户成功退出账号
     *
     * @param uid      用户ID
     * @param userName 用户账号
     */
    void onLogout(String uid, String userName);

    /**
     * 退出
     */
    void onExitApp(Context context, String uid, String userName);
}
