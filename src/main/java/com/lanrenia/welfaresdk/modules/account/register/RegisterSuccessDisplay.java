/*
 * Shows the newly registered account and password on a board after RegisterView.doRegister opens
 * it with NAME, DATA and ID parameters. It counts down from 3 on the game button through a
 * TimerManagerHelper observer. It closes itself when the count drops below zero or when the button
 * is tapped. In onDestroy it builds a LoginResult from the saved fields and the token in SPUtil,
 * passes it to the login notifier, and tries to start MiniGameAPI timing upload by reflection.
 */
package com.lanrenia.welfaresdk.modules.account.register;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lanrenia.minigame.utils.reflect.MethodUtils;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.LoginResult;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.helper.timer.TimerManagerHelper;

/**
 * Class: 注册成功
 */
public class RegisterSuccessDisplay extends DisplayBoard<RegisterSuccessView> {
    /**
     * Key that DisplayBoardManager uses to open and close this board. RegisterView passes it when
     * opening, and both the button and the countdown close the board by it through getTAG.
     */
    public static String TAG = "RegisterSuccessDisplay";
    /**
     * Filled in onCreate from the board parameters and read again in onDestroy to build the
     * LoginResult; userPwd is only displayed.
     */
    String userName;
    String userPwd;
    String uid;


    public RegisterSuccessDisplay(Context context) {
        super(context);
    }

    @Override
    public RegisterSuccessView bindBaseView() {
        return new RegisterSuccessView(getOwnerActivity());
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        // Keys NAME, DATA and ID match those set in RegisterView.doRegister; a missing key yields
        // an empty string.
        userName = getParameter().getStringParameter("NAME", "");
        userPwd = getParameter().getStringParameter("DATA", "");
        uid = getParameter().getStringParameter("ID", "");
        getBaseView().setPwd(userPwd);
        getBaseView().setAccount(userName);
        getBaseView().btn_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
            }
        });
        // Shows 3 straight away so the button has a count before the first timer tick.
        getBaseView().btn_game.setText(String.format(getContext().getString(RHelper.string("sdk7477_login_success_btn")), 3));
        startTimer();
    }

    /**
     * Kept in a field so the observer itself and onDestroy can both unregister the same instance.
     */
    TimerManagerHelper.TimerObserver timer;

    private void startTimer() {
        timer = new TimerManagerHelper.TimerObserver() {
            @Override
            public void onNotice(int time) {
                // Example: time 0 shows 3, time 3 shows 0, and time 4 gives -1, which unregisters
                // the observer and closes the board.
                int secondsLeft = 3 - time;
                if (secondsLeft < 0) {
                    TimerManagerHelper.getInstance().removeObserver(timer);
                    // 倒计时结束，关闭注册成功界面
                    DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                } else {
                    getBaseView().btn_game.setText(String.format(getContext()
                            .getString(RHelper.string("sdk7477_login_success_btn")), secondsLeft));
                }

            }
        };
        TimerManagerHelper.getInstance().addObserver(getOwnerActivity(), timer);
    }

    @Override
    public void onDestroy() {
        // Unregisters the countdown so further ticks stop reaching this board, whether it was
        // closed by the button or by the timer.
        TimerManagerHelper.getInstance().removeObserver(timer);
        LoginResult result = new LoginResult();
        result.setUid(uid);
        // The token comes from SPUtil, where RegisterView saved it under TOKEN before opening this
        // board.
        result.setAuth(SPUtil.get("TOKEN"));
        result.setUsername(userName);
        YXSDK.getInstance().showPublishDialog();
        SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(result);
        // 通过反射启动 MiniGameAPI 的计时上报
        try {
            // The class is looked up by name, so this module compiles without MiniGameAPI. If the
            // class is absent, Class.forName throws and the catch below logs at debug level; any
            // failure from the two reflective calls ends up there too.
            Class<?> apiClass = Class.forName("com.lanrenia.minigame.api.MiniGameAPI");
            Object obj = MethodUtils.invokeStaticMethod(apiClass, "getInstance");
            MethodUtils.invokeMethod(obj, "startTimeUpload", CacheHelper.getHelper().getApplicationContext());
        } catch (Exception e) {
            try {
                Log.d(TAG,"缺少MiniGameAPI");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


}
