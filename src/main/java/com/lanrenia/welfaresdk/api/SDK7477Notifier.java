/*
 * Acts as a process-wide registry of the callback objects for init, login, logout, exit and pay
 * outcomes. Each slot starts with a default: the init and pay defaults do nothing, while the
 * login, logout and exit defaults only write to Logcat under TAG. A host replaces any slot through
 * its setter, and each getter hands back whatever object is currently stored, so whoever reports
 * an outcome reaches the latest registered callback.
 */
package com.lanrenia.welfaresdk.api;

import android.util.Log;

import androidx.annotation.Keep;

import com.lanrenia.welfaresdk.api.bean.LoginResult;
import com.lanrenia.welfaresdk.api.listener.ExitNotifier;
import com.lanrenia.welfaresdk.api.listener.InitNotifier;
import com.lanrenia.welfaresdk.api.listener.LoginNotifier;
import com.lanrenia.welfaresdk.api.listener.LogoutNotifier;
import com.lanrenia.welfaresdk.api.listener.PayNotifier;

@Keep
public class SDK7477Notifier {
    /* 成员属性 */
    private static SDK7477Notifier INSTANCE;
    public static final String TAG="SDK7477Notifier";
    /* 公共API */
    /** 获取 单例 */
    public static SDK7477Notifier getInstance() {
        if (INSTANCE == null) {
            synchronized (SDK7477Notifier.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDK7477Notifier();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Private so getInstance is the only way to obtain an instance; that is why each setter can
     * return INSTANCE, the same object as this, allowing chains such as
     * getInstance().setLoginNotifier(a).setPayNotifier(b).
     */
    private SDK7477Notifier() {
    }

    /** 初始化 通知器 */
    private InitNotifier initNotifier = new InitNotifier() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed(SDKException e) {

        }
    };

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public SDK7477Notifier setInitNotifier(InitNotifier initNotifier) {
        // No null check: whatever is passed, including null, is stored and later returned by
        // getInitNotifier.
        this.initNotifier = initNotifier;
        return  INSTANCE;
    }

    /** 登录 通知器 */
    private LoginNotifier loginNotifier = new LoginNotifier() {
        @Override
        public void onSuccess(LoginResult userInfo) {
            Log.d(TAG, "onSuccess() called with: userInfo = [" + userInfo + "]");
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "onCancel() called");
        }

        @Override
        public void onFailed(SDKException e) {
            Log.d(TAG, "onFailed() called with: e = [" + e + "]");
        }
    };

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public SDK7477Notifier setLoginNotifier(LoginNotifier notifier) {
        this.loginNotifier = notifier;
        return INSTANCE;
    }

    /** 登出 通知器 */
    private LogoutNotifier logoutNotifier = new LogoutNotifier() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "onSuccess() called");
        }

        @Override
        public void onFailed(SDKException e) {
            Log.d(TAG, "onFailed() called with: e = [" + e + "]");
        }
    };

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public SDK7477Notifier setLogoutNotifier(LogoutNotifier notifier) {
        this.logoutNotifier = notifier;
        return INSTANCE;
    }

    /** 退出 通知器 */
    private ExitNotifier exitNotifier = new ExitNotifier() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "onSuccess() called");
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "onCancel() called");
        }

        @Override
        public void onFailed(SDKException e) {
            Log.d(TAG, "onFailed() called with: e = [" + e + "]");
        }
    };

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public SDK7477Notifier setExitNotifier(ExitNotifier notifier) {
        this.exitNotifier = notifier;
        return INSTANCE;
    }

    /** 支付 通知器 */
    private PayNotifier payNotifier = new PayNotifier() {
        @Override
        public void onSuccess(String channelOrderId, String channelId, String info) {

        }

        @Override
        public void onCancel(String orderNo) {

        }

        @Override
        public void onFailed(String orderNo, String errorCode, String msg) {

        }
    };

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public SDK7477Notifier setPayNotifier(PayNotifier notifier) {
        this.payNotifier = notifier;
        return INSTANCE;
    }

}
