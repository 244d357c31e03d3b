/*
 * Drives the pay-password reset by SMS code. When the board is shown after its delay, loadSms asks
 * for confirmation and then either opens ImageVerifyDisplay or sends the SMS at once; a PIC_CODE
 * message carrying a token also leads to sendSMS. A successful send starts a countdown that
 * relabels the code button and later allows a retry, and the submit button sends the new password
 * and code to resetPayPwd. Cancelling the prompt, a failed image check or a failed send closes the
 * board.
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
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.helper.timer.TimerManagerHelper;
import com.lanrenia.welfaresdk.modules.verify.ImageVerifyDisplay;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.utils.DialogUtils;
import com.lanrenia.welfaresdk.utils.LxcStringUtils;

/**
 * 描    述：重置支付密码
 */
public class ResetPayPwdDisplay extends DisplayBoard<ResetPayPwdView> implements View.OnClickListener {
    public static String TAG = "ResetPayPwdDisplay";

    public ResetPayPwdDisplay(Context ownerContext) {
        super(ownerContext);
    }

    @Override
    public ResetPayPwdView bindBaseView() {
        return new ResetPayPwdView(getOwnerActivity());
    }

    @Override
    public String getTAG() {
        return TAG;
    }


    @Override
    public void onCreate() {
        // The stored "PHONE" value is passed through LxcStringUtils.idCardReplaceWithStar for
        // display, while sendSMS uses the stored value unaltered.
        getBaseView().phone_num.setText(LxcStringUtils.idCardReplaceWithStar(SPUtil.get("PHONE")));
        getBaseView().send_hint.setText("即将发送验证码至：");
        getBaseView().sms_num_code.setOnClickListener(this);
        getBaseView().btn_change.setOnClickListener(this);
    }

    @Override
    public void onDelayShow() {
        super.onDelayShow();
        // The SMS prompt appears each time onDelayShow runs, without any tap from the user.
        loadSms();
    }

    @Override
    public void onNewMsg(String msgTag, Object msg) {
        super.onNewMsg(msgTag, msg);
        // Only PIC_CODE messages are handled; the outcome is read from the board parameters under
        // that tag and the token under "DATA".
        if ("PIC_CODE".equals(msgTag)) {
            boolean isSuccess = getParameter().getBooleanParameter(msgTag, false);
            if (isSuccess) {
                String token = getParameter().getStringParameter("DATA", "");
                // An empty or missing token sends nothing and leaves the board open.
                if (!TextUtils.isEmpty(token)) {
                    sendSMS(token);
                }
            } else {
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
            }
        }
    }


    /**
     * Starts at 0, so the code button's click is ignored until a countdown has run out; the value
     * only goes negative when a countdown ends.
     */
    private int countdown;
    private TimerManagerHelper.TimerObserver timerObserver;

    private void startCountDown() {
        // Each timer notice decrements before updating the label, so the labels run from 29S down
        // to 0S. The notice that reaches -1 shows the retry label and detaches the observer.
        countdown = 30;
        timerObserver = new TimerManagerHelper.TimerObserver() {
            @Override
            public void onNotice(int tick) {
                countdown--;
                if (countdown < 0) {
                    getBaseView().sms_num_code.setText("重试");
                    TimerManagerHelper.getInstance().removeObserver(timerObserver);
                } else {
                    getBaseView().sms_num_code.setText(countdown + "S");
                }
            }
        };
        TimerManagerHelper.getInstance().addObserver(getOwnerActivity(), timerObserver);
    }

    private void sendSMS(String token) {
        // token is null when the image check is switched off.
        HttpController.getInstance().sendSMS(SPUtil.get("PHONE"), token, "modifysecpwd", new HttpUtil.HttpCall<PublicBean>() {

            @Override
            public void onSuccess(int code, PublicBean publicBean) {
                // The countdown starts only after the server accepts the send.
                startCountDown();
                getBaseView().send_hint.setText(RHelper.string("sdk7477_verify_phone_title_tip"));
                ToastHelper.show("短信发送成功");
            }

            @Override
            public void onError(int code, String message) {
                ToastHelper.show(message);
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click during a countdown, or before any SMS was sent, does nothing; once a countdown
        // ends at -1, the confirmation prompt comes back.
        if (getBaseView().sms_num_code.getId() == v.getId()) {
            //验证码按钮点击
            if (countdown < 0) {
                loadSms();
            }
        }
        if (getBaseView().btn_change.getId() == v.getId()) {
            doChangePwd(getBaseView().getPwd(), getBaseView().getSMSCode());
        }
    }


    private void doChangePwd(String pwd, String code) {
        // The password and code are sent as typed; on error the message is shown and the board
        // stays open for another try.
        HttpController.getInstance().resetPayPwd(pwd, code, new HttpUtil.HttpCall<PublicBean>() {

            @Override
            public void onSuccess(int code, PublicBean publicBean) {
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


    /**
     * 发送短信验证码
     */
    private void loadSms() {
        String strContent = String.format("是否向%s发送短信？", LxcStringUtils.idCardReplaceWithStar(SPUtil.get("PHONE")));
        DialogUtils.showDialog(getContext(), getContext().getString(RHelper.string("sdk7477_btn_tips")), strContent, getContext().getString(RHelper.string("sdk7477_btn_sure")), getContext().getString(RHelper.string("sdk7477_btn_cancel")), new DialogUtils.DialogButtonClickListener() {
            @Override
            public void sureButtonClick() {
                // The switch from CacheHelper picks the path: when on, the image verification
                // board opens with FROM set to this TAG; when off, the SMS is sent directly with
                // no token.
                if (CacheHelper.getHelper().getSwitchInfoBean().getCaptcha_switch()) {
                    //展示图形验证码界面
                    DisplayBoardParameter parameter = new DisplayBoardParameter();
                    parameter.setStringParameter("FROM", getTAG());
                    DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), ImageVerifyDisplay.class, ImageVerifyDisplay.TAG, parameter);
                } else {
                    sendSMS(null);
                }
            }

            @Override
            public void cancelButtonClick() {
                // Declining the prompt closes the whole reset board, including when the prompt is
                // a retry after a countdown.
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
            }
        });
    }


    @Override
    public void onDestroy() {
        TimerManagerHelper.getInstance().removeObserver(timerObserver);
    }
}
