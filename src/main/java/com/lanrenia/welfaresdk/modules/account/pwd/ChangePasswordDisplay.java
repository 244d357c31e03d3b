/*
 * Runs the password board in one of three modes taken from the TYPE parameter: 1 changes a
 * password using the old one, 2 sets a password, 3 recovers one with a phone number and SMS code.
 * onCreate routes the view's buttons to onClick, which checks the fields for the tapped button and
 * calls the matching HttpController request. Each success shows a toast, closes this board and
 * refreshes user info. Sending an SMS may first open ImageVerifyDisplay, which answers through
 * onNewMsg; an accepted send starts a countdown on the shared timer, which onDestroy detaches.
 */
package com.lanrenia.welfaresdk.modules.account.pwd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.helper.timer.TimerManagerHelper;
import com.lanrenia.welfaresdk.modules.verify.ImageVerifyDisplay;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.utils.LxcStringUtils;
import com.lanrenia.welfaresdk.utils.Util;

public class ChangePasswordDisplay extends DisplayBoard<ChangePasswordView> implements View.OnClickListener {
    /**
     * One tag serves getTAG, the FROM parameter given to the picture check and the view's title
     * bar.
     */
    public static String TAG = "ChangePasswordDisplay";
    /**
     * Current mode, 1, 2 or 3; the forgot link moves it to 3 while the board is open.
     */
    int type = 1;

    /**
     * Countdown value read by the resend check: 30 down to 2 blocks a new send, while 1, 0, -1 and
     * the initial 0 allow one.
     */
    int seconds;
    /**
     * Kept so a new countdown or onDestroy can detach the running one.
     */
    TimerManagerHelper.TimerObserver timerObserver;

    public ChangePasswordDisplay(Context context) {
        super(context);
    }

    @Override
    public ChangePasswordView bindBaseView() {
        return new ChangePasswordView(getOwnerActivity());
    }

    @Override
    public String getTAG() {
        return ChangePasswordDisplay.TAG;
    }

    @Override
    public void onCreate() {
        // With no TYPE given, the board opens in change mode.
        type = getParameter().getIntParameter("TYPE", 1);

        getBaseView().btn_change.setOnClickListener(this);
        getBaseView().btn_set_pwd.setOnClickListener(this);
        getBaseView().btn_find_pwd.setOnClickListener(this);
        getBaseView().sms_num_code.setOnClickListener(this);
        getBaseView().code_forget.setOnClickListener(this);

        // Hides the fields and buttons that the chosen mode does not use.
        getBaseView().setType(type);
    }

    /**
     * 校验手机号后发送短信验证码，开启图形验证时先进行图形验证
     */
    private void sms() {
        if (TextUtils.isEmpty(getBaseView().getPhoneNum())) {
            ToastHelper.show("手机号码不能为空");
            return;
        }

        if (!LxcStringUtils.isPhone(getBaseView().getPhoneNum())) {
            ToastHelper.show("手机号码不能包含其他字符");
            return;
        }

        // Runs after the character check, so a 7-digit entry made only of valid characters is
        // rejected here.
        if (getBaseView().getPhoneNum().length() < 8) {
            ToastHelper.show("请输入正确手机号");
            return;
        }

        // With the captcha switch on, no SMS goes out yet; the picture-check board is opened with
        // this board's tag as FROM, and the send waits for onNewMsg.
        if (CacheHelper.getHelper().getSwitchInfoBean().getCaptcha_switch()) {
            DisplayBoardParameter parameter = new DisplayBoardParameter();
            parameter.setStringParameter("FROM", TAG);
            DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), ImageVerifyDisplay.class, ImageVerifyDisplay.TAG, parameter);
        } else {
            // Without a picture check, the request carries an empty picture code.
            sendSMS("");
        }
    }

    @Override
    public void onNewMsg(String key, Object value) {
        super.onNewMsg(key, value);
        // The picture check's result is read from this board's parameters, not from value: false
        // under "PIC_CODE" closes this board, otherwise the code under "DATA" is used.
        if ("PIC_CODE".equals(key)) {
            if (!getParameter().getBooleanParameter(key, false)) {
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                return;
            }

            String picCode = getParameter().getStringParameter("DATA", "");
            // An empty code is dropped silently: the board stays open and no SMS is sent.
            if (!TextUtils.isEmpty(picCode)) {
                sendSMS(picCode);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches any countdown still ticking so that it stops writing to this board's view.
        TimerManagerHelper.getInstance().removeObserver(timerObserver);
    }

    public void sendSMS(String picCode) {
        // The phone number is read from the view at send time, and "modifypwd" goes with it in
        // every mode.
        HttpController.getInstance().sendSMS(getBaseView().getPhoneNum(), picCode, "modifypwd", new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int code, PublicBean bean) {
                ToastHelper.show("短信发送成功");
                // The countdown starts only after the server accepts the send, so a failed send
                // leaves the button free at once.
                startCountDown();
            }

            @Override
            public void onError(int code, String message) {
                ToastHelper.show(message);
            }
        });
    }

    private void startCountDown() {
        // Ticks show 29S down to 0S; the 31st tick shows the retry text and detaches the observer,
        // leaving seconds at -1. A countdown still running from an earlier send is detached first.
        TimerManagerHelper.getInstance().removeObserver(timerObserver);
        seconds = 30;
        timerObserver = new TimerManagerHelper.TimerObserver() {
            @Override
            public void onNotice(int count) {
                // The timer's count argument is ignored; the countdown keeps its own value in
                // seconds.
                seconds--;
                if (seconds < 0) {
                    getBaseView().sms_num_code.setText("重试");
                    TimerManagerHelper.getInstance().removeObserver(timerObserver);
                } else {
                    getBaseView().sms_num_code.setText(seconds + "S");
                }
            }
        };

        TimerManagerHelper.getInstance().addObserver(getOwnerActivity(), timerObserver);
    }

    private void doChangePwd(String oldPwd, String newPwd) {
        HttpController.getInstance().changePwd(oldPwd, newPwd, new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int code, PublicBean bean) {
                ToastHelper.show("密码修改成功");
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                SDKConfig.getInternal().refreshUserInfo();
                // Only a change clears the saved AUTO_LOGIN flag; set and recovery leave it as it
                // is.
                SPUtil.save("AUTO_LOGIN", false);
            }

            @Override
            public void onError(int code, String message) {
                ToastHelper.show(message);
            }
        });
    }

    private void setPwd(String newPwd, String rePwd) {
        HttpController.getInstance().setPwd(newPwd, rePwd, new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int code, PublicBean bean) {
                ToastHelper.show("密码设置成功");
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                SDKConfig.getInternal().refreshUserInfo();
            }

            @Override
            public void onError(int code, String message) {
                ToastHelper.show(message);
            }
        });
    }

    private void findPwd(String newPwd, String smsCode) {
        // Uses the phone number typed into the view together with the SMS code typed by the user.
        HttpController.getInstance().findPwd(getBaseView().getPhoneNum(), newPwd, smsCode, new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int code, PublicBean bean) {
                ToastHelper.show("密码设置成功");
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                SDKConfig.getInternal().refreshUserInfo();
            }

            @Override
            public void onError(int code, String message) {
                ToastHelper.show(message);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each branch matches one widget id, and its checks stop at the first failure, e.g. an
        // empty old password is reported even when both new passwords match.
        if (v.getId() == getBaseView().btn_change.getId()) {
            if (TextUtils.isEmpty(getBaseView().getOldPwd())) {
                ToastHelper.show("原始密码不能为空");
                return;
            }

            if (TextUtils.isEmpty(getBaseView().getNewPwd())) {
                ToastHelper.show("新密码不能为空");
                return;
            }

            if (TextUtils.isEmpty(getBaseView().getReNewPwd())) {
                ToastHelper.show("请输入确认密码");
                return;
            }

            if (!getBaseView().getNewPwd().equals(getBaseView().getReNewPwd())) {
                ToastHelper.show("两次输入密码不相同");
                return;
            }

            doChangePwd(getBaseView().getOldPwd(), getBaseView().getNewPwd());
        }
        if (v.getId() == getBaseView().btn_set_pwd.getId()) {
            if (TextUtils.isEmpty(getBaseView().getNewPwd())) {
                ToastHelper.show("密码不能为空");
                return;
            }

            if (TextUtils.isEmpty(getBaseView().getReNewPwd())) {
                ToastHelper.show("请输入确认密码");
                return;
            }

            if (!getBaseView().getNewPwd().equals(getBaseView().getReNewPwd())) {
                ToastHelper.show("两次输入密码不相同");
                return;
            }

            // The passwords are compared exactly, including spaces, before both are sent.
            setPwd(getBaseView().getNewPwd(), getBaseView().getReNewPwd());
        }
        if (v.getId() == getBaseView().sms_num_code.getId()) {
            // Taps during a countdown are ignored, and Util.isClickAllowed must also pass before
            // sms() runs.
            if (seconds > 1) {
                return;
            }

            if (Util.isClickAllowed()) {
                sms();
            }
        }

        if (v.getId() == getBaseView().code_forget.getId()) {
            // Switches this same board into recovery mode instead of opening another board.
            type = 3;
            getBaseView().setType(type);
        }
        if (v.getId() == getBaseView().btn_find_pwd.getId()) {
            // The same three phone checks as sms(), followed by the SMS code and both password
            // fields.
            if (TextUtils.isEmpty(getBaseView().getPhoneNum())) {
                ToastHelper.show("手机号码不能为空");
                return;
            }

            if (!LxcStringUtils.isPhone(getBaseView().getPhoneNum())) {
                ToastHelper.show("手机号码不能包含其他字符");
                return;
            }

            if (getBaseView().getPhoneNum().length() < 8) {
                ToastHelper.show("请输入正确手机号");
                return;
            }

            if (TextUtils.isEmpty(getBaseView().getCodeNum())) {
                ToastHelper.show("请输入验证码");
                return;
            }


            if (TextUtils.isEmpty(getBaseView().getNewPwd())) {
                ToastHelper.show("新密码不能为空");
                return;
            }

            if (TextUtils.isEmpty(getBaseView().getReNewPwd())) {
                ToastHelper.show("请输入确认密码");
                return;
            }

            if (!getBaseView().getNewPwd().equals(getBaseView().getReNewPwd())) {
                ToastHelper.show("两次输入密码不相同");
                return;
            }


            // Only the new password is sent; the confirmation was checked here.
            findPwd(getBaseView().getNewPwd(), getBaseView().getCodeNum());
        }
    }
}
