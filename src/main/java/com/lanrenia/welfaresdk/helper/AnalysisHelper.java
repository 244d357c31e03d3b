/*
 * Single entry point the SDK uses to report app lifecycle and account events to statistics. A
 * lazily built singleton owns one AnalysisSubject, subscribes a CpsAnalysisObserver to it at
 * construction, and forwards each call to that subject. Setup and lifecycle calls (application and
 * launcher creation, activity and fragment callbacks, activity and permission results) are passed
 * on synchronously on the caller's thread. Login, registration, payment, role, logout and exit
 * events are handed to the CPS thread pool instead, so the subject receives them later on a worker
 * thread and the caller returns at once.
 */
package com.lanrenia.welfaresdk.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.sdk.analy.api.AnalyAgent;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.helper.analysis.AnalysisSubject;
import com.lanrenia.welfaresdk.helper.analysis.CpsAnalysisObserver;
import com.lanrenia.welfaresdk.helper.analysis.IAnalysisSubject;
import com.lanrenia.welfaresdk.net.thread.ThreadPoolProxyFactory;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.Logger;

/**
 * 数据统计帮助类
 */
public class AnalysisHelper {
    /**
     * All calls fan out through this one subject, so every caller shares the same observer list.
     */
    private final IAnalysisSubject analysisSubject;
    //发生事件的点
    public static final String EVENT_LOGIN="account_login";//账号登录成功
    public static final String EVENT_LOGIN_PHONE="phone_login";//手机号登陆成功
    public static final String EVENT_REGISTER="account_register";//注册成功
    public static final String EVENT_EXIT="exit";//应用退出
    public static  final String EVENT_LOGOUT="logout";//注销
    public static final String EVENT_GAMEROLE="game_role_info";//上报游戏的角色信息

    private AnalysisHelper() {
        // The observer is registered before the instance is published, so the very first forwarded
        // call already reaches it.
        this.analysisSubject = new AnalysisSubject();
        this.analysisSubject.subscribeAnalysis(new CpsAnalysisObserver());
    }

    /**
     * volatile is needed for the double-checked locking below, so another thread cannot see a
     * partly built instance.
     */
    private static volatile AnalysisHelper INSTANCE;

    public static AnalysisHelper getInstance() {
        if (null == INSTANCE) {
            synchronized (AnalysisHelper.class) {
                if (null == INSTANCE) {
                    INSTANCE = new AnalysisHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 应用创建时的统计初始化
     */
    public void onApplicationCreate(Application application, AppInitParams initParams) {
        // This check only logs; the subject is notified either way, so the observers make their
        // own decision about initialising.
        if (!ThirdSupportUtil.ifGDTReport()) {
            Logger.i("不初始化广点通，当前渠道-->" + ChannelUtil.getChannel(application));
        }
        analysisSubject.onApplicationCreate(application, initParams);
    }

    /**
     * 启动的时候调用
     */
    public void onLauncherCreate(Context context) {
        // Both checks only log; onLauncherCreate is forwarded regardless of their result.
        if (!ThirdSupportUtil.ifTTReport()) {
            Logger.i("不初始化头条，当前渠道-->" + ChannelUtil.getChannel(context));
        }
        if (!ThirdSupportUtil.ifKSReport()) {
            Logger.i("不初始化快手，当前渠道-->" + ChannelUtil.getChannel(context));
        }
        analysisSubject.onLauncherCreate(context);
    }

    /**
     * 获取渠道
     *
     * @return channelID
     */
    public String getChannelID(Context context) {
        // Replaces the agent's "unknown" result with a fixed default ID; any other value,
        // including null, is returned unchanged.
        String channelID = AnalyAgent.getChannelID(context);
        if ("unknown".equals(channelID)) {
            channelID = "youxi7477";
        }
        Logger.i("channelID:" + channelID);
        return channelID;
    }

    /**
     * The lifecycle forwards from here to onRequestPermissionsResult run synchronously on the
     * caller's thread, unlike the event reports below.
     */
    public void onCreate(Context context) {
        analysisSubject.onCreate(context);
    }

    public void onResume(Context context) {
        analysisSubject.onResume(context);
    }

    public void onPause(Context context) {
        analysisSubject.onPause(context);
    }

    public void onFragmentResume(Context context, String TAG) {
        analysisSubject.onFragmentResume(context, TAG);
    }

    public void onFragmentPause(Context context, String TAG) {
        analysisSubject.onFragmentPause(context, TAG);
    }

    public void onDestroy(Context context) {
        analysisSubject.onDestroy(context);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        analysisSubject.onActivityResult(context, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        analysisSubject.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 登录成功
     *
     * @param context
     * @param uid
     * @param uname
     */
    public void onAccountLogin(final Context context, final String uid, final String uname) {
        Logger.i("onAccountLogin-->uid--" + uid);
        Logger.i("onAccountLogin-->uname--" + uname);
        // The context, uid and uname are captured as finals so the runnable can read them later on
        // the pool thread.
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                analysisSubject.onAccountLogin(context, uid, uname);
            }
        });
    }

    /**
     * 手机号登录   统计
     *
     * @param context
     * @param uid
     * @param uname
     */
    public void onLoginByPhone(final Context context, final String uid, final String uname) {
        Logger.i("onLoginByPhone-->uid--" + uid);
        Logger.i("onLoginByPhone-->uname--" + uname);
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                analysisSubject.onLoginByPhone(context, uid, uname);
            }
        });
    }


    /**
     * 注册成功
     *
     * @param context
     * @param uid
     * @param uname
     */
    public void onRegister(final Context context, final String uid, final String uname) {
        Logger.i("onRegister-->uid--" + uid);
        Logger.i("onRegister-->uname--" + uname);
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                analysisSubject.onRegister(context, uid, uname);
            }
        });
    }

    /**
     * 支付成功
     *
     * @param context
     * @param uid
     * @param uname
     * @param gameRoleInfo 游戏角色数据
     */
    public void onPaymentSuccess(final Context context, final String uid, final String uname, final OrderInfo orderInfo, final GameRoleInfo gameRoleInfo, final boolean onlyThird) {
        Logger.i("onPaymentSuccess-->uid--" + uid);
        Logger.i("onPaymentSuccess-->uname--" + uname);
        // orderInfo and gameRoleInfo are dereferenced here on the calling thread, so a null
        // argument throws before anything is queued.
        Logger.i("onPaymentSuccess-->orderInfo--" + orderInfo.toString());
        Logger.i("onPaymentSuccess-->gameRoleInfo--" + gameRoleInfo.toString());

        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // onlyThird is passed through unchanged; what it switches is decided by the
                // subject's observers.
                analysisSubject.onPaymentSuccess(context, uid, uname, orderInfo, gameRoleInfo, onlyThird);
            }
        });
    }

    /**
     * 角色信息修改
     *
     * @param context
     * @param uid
     * @param uname
     * @param sid
     * @param roleID
     * @param roleName
     * @param level
     * @param score
     */
    public void onPlayerInfoChange(final Context context, final String uid, final String uname, final String sid, final String roleID, final String roleName, final int level, final String score,final GameRoleInfo gameRoleInfo) {
        // Logged on the caller's thread before queuing; gameRoleInfo is forwarded but not included
        // in the log.
        Logger.i("onPlayerInfoChange-->uid--" + uid
                + "\nonPlayerInfoChange-->uname--" + uname
                + "\nonPlayerInfoChange-->sid--" + sid
                + "\nonPlayerInfoChange-->roleID--" + roleID
                + "\nonPlayerInfoChange-->roleName--" + roleName
                + "\nonPlayerInfoChange-->level--" + level
                + "\nonPlayerInfoChange-->score--" + score);
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                analysisSubject.onPlayerInfoChange(context, uid, uname, sid, roleID, roleName, level, score,gameRoleInfo);
            }
        });
    }

    /**
     * 注销成功
     *
     * @param uid
     * @param uname
     */
    public void onLogout(final String uid, final String uname) {
        // Unlike the other reports, logout and exit are queued without logging, and logout is
        // forwarded without a context.
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                analysisSubject.onLogout(uid, uname);
            }
        });
    }

    /***
     * 退出统计
     * @param uid
     * @param uname
     */
    public void onExitApp(final Context context, final String uid, final String uname) {
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                analysisSubject.onExitApp(context, uid, uname);
            }
        });
    }
}
