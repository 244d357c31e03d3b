/*
 * Fans every analytics lifecycle and account event out to a list of subscribed observers. The
 * subject implements the same observer interface it dispatches, so callers report one event to it
 * and each subscriber gets the same call with the same arguments. Calls reach observers in
 * subscription order on the caller's thread; nothing is queued or copied.
 */
package com.lanrenia.welfaresdk.helper.analysis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ipaynow.plugin.log.LogUtils;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class AnalysisSubject implements IAnalysisSubject {

    /**
     * Plain ArrayList with no locking. An observer that subscribes or unsubscribes from inside a
     * callback makes the running for-each loop throw ConcurrentModificationException, so register
     * and remove observers outside dispatch.
     */
    private final List<IBaseAnalysisObserver> list = new ArrayList<>();

    @Override
    public void subscribeAnalysis(IBaseAnalysisObserver observer) {
        if (observer == null) {
            LogUtils.d("分析观察者不能为空");
            return;
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    @Override
    public void unsubscribeAnalysis(IBaseAnalysisObserver observer) {
        // Removing an observer that was never subscribed, or null, leaves the list unchanged.
        list.remove(observer);
    }

    @Override
    public void onApplicationCreate(Application application, AppInitParams appInitParams) {
        // An exception thrown by one observer leaves this loop, so observers after it in the list
        // miss the event and the caller sees the exception.
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onApplicationCreate(application, appInitParams);
        }
    }

    @Override
    public void onLauncherCreate(Context context) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onLauncherCreate(context);
        }
    }

    @Override
    public void onCreate(Context context) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onCreate(context);
        }
    }

    @Override
    public void onResume(Context context) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onResume(context);
        }
    }

    @Override
    public void onPause(Context context) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onPause(context);
        }
    }

    @Override
    public void onFragmentResume(Context context, String fragmentName) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onFragmentResume(context, fragmentName);
        }
    }

    @Override
    public void onFragmentPause(Context context, String fragmentName) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onFragmentPause(context, fragmentName);
        }
    }

    @Override
    public void onDestroy(Context context) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onDestroy(context);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onActivityResult(context, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAccountLogin(Context context, String uid, String userName) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onAccountLogin(context, uid, userName);
        }
    }

    @Override
    public void onLoginByPhone(Context context, String uid, String userName) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onLoginByPhone(context, uid, userName);
        }
    }

    @Override
    public void onRegister(Context context, String uid, String userName) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onRegister(context, uid, userName);
        }
    }

    @Override
    public void onPaymentSuccess(Context context, String uid, String userName, OrderInfo orderInfo, GameRoleInfo gameRoleInfo, boolean isPaymentByCard) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onPaymentSuccess(context, uid, userName, orderInfo, gameRoleInfo, isPaymentByCard);
        }
    }

    @Override
    public void onPlayerInfoChange(Context context, String uid, String userName, String sid, String roleId, String roleName, int level, String vip, GameRoleInfo gameRoleInfo) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onPlayerInfoChange(context, uid, userName, sid, roleId, roleName, level, vip, gameRoleInfo);
        }
    }

    @Override
    public void onLogout(String uid, String userName) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onLogout(uid, userName);
        }
    }

    @Override
    public void onExitApp(Context context, String uid, String userName) {
        for (IBaseAnalysisObserver baseAnalysisObserver : list) {
            baseAnalysisObserver.onExitApp(context, uid, userName);
        }
    }
}
