/*
 * SMS code entry board. The phone number (DATA), area code and a type FLAG (default 1) arrive as
 * parameters, and the type picks the title, hint and whether the change-number button shows. A
 * 30-step countdown starts on open and updates the resend label on each timer notice. The resend
 * label only acts once the count is at or below zero, while the change-number button acts at any
 * time. Confirm broadcasts the typed code to all boards under sms_code and closes.
 */
package com.lanrenia.welfaresdk.modules.verify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.helper.timer.TimerManagerHelper;
import com.lanrenia.welfaresdk.modules.account.phone.BindPhoneDisplay;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.utils.LxcStringUtils;

public class SMSVerifyDisplay extends DisplayBoard<SMSVerifyView> implements View.OnClickListener {
    public static String TAG = "SMSVerifyDisplay";

    public SMSVerifyDisplay(Context context) {
        super(context);
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public SMSVerifyView bindBaseView() {
        return new SMSVerifyView(getOwnerActivity());
    }

    @Override
    public void onCreate() {
        // The number is shown masked by the ID-card star helper in initStatus.
        phoneNum = getParameter().getStringParameter("DATA", "");
        areaCode = getParameter().getStringParameter("AREA_CODE", "");
        // Missing FLAG falls back to 1, the bind-phone layout.
        type = getParameter().getIntParameter("FLAG", 1);
        getBaseView().mPanBtn.setOnClickListener(this);
        getBaseView().sms_btn.setOnClickListener(this);
        getBaseView().sms_num_code.setOnClickListener(this);
        initStatus();
        // The countdown starts immediately, so resend is locked until it runs out.
        startCountDown();
    }

    private void startCountDown() {
        // A countdown still running from an earlier send is detached first.
        TimerManagerHelper.getInstance().removeObserver(timerObserver);
        // Worked count: each notice decrements first, so the label shows 29S down to 0S. The 31st
        // notice makes seconds -1, shows the retry text and detaches. Clicks are accepted from the
        // 30th notice on, when seconds is 0.
        seconds = 30;
        timerObserver=new TimerManagerHelper.TimerObserver() {
            @Override
            public void onNotice(int what) {
                seconds--;
                if (seconds < 0) {
                    getBaseView().sms_num_code.setText("重试");
                    // The observer detaches itself through the field, which still points to this
                    // instance unless startCountDown ran again.
                    TimerManagerHelper.getInstance().removeObserver(timerObserver);
                } else {
                    getBaseView().sms_num_code.setText(seconds + "S");
                }
            }
        };
        // Registered against the owner activity, so ticks only arrive while that activity is used
        // by the timer helper.
        TimerManagerHelper.getInstance().addObserver(getOwnerActivity(), timerObserver);
    }

    int seconds;
    TimerManagerHelper.TimerObserver timerObserver;

    @Override
    public void onDestroy() {
        // Stops the ticks so the observer no longer touches this board's views after destroy.
        TimerManagerHelper.getInstance().removeObserver(timerObserver);
    }

    // type selects title, hint text and whether the change-number button is shown
    private void initStatus() {
        getBaseView().sms_num.setText(LxcStringUtils.idCardReplaceWithStar(phoneNum));
        // Types other than 1 to 4 leave the title and hint untouched; only the masked number is
        // set.
        switch (type) {
            case 1:
                getBaseView().setTitleBar("title_bar", "sdk7477_verify_phone_sms_title_bind", getTAG());
                getBaseView().sms_hint.setText(getContext().getString(RHelper.string("sdk7477_verify_phone_verify_phone_hint")));
                break;
            case 2:
                getBaseView().setTitleBar("title_bar", "sdk7477_verify_phone_sms_title_id", getTAG());
                // Types 2 and 4 hide the change-number button.
                getBaseView().mPanBtn.setVisibility(View.GONE);
                getBaseView().sms_hint.setText(getContext().getString(RHelper.string("sdk7477_verify_phone_sms_title_phone_hint")));
                break;
            case 3:
                getBaseView().setTitleBar("title_bar", "sdk7477_verify_phone_sms_title_phone", getTAG());
                getBaseView().sms_hint.setText(getContext().getString(RHelper.string("sdk7477_verify_phone_verify_phone_hint")));
                break;
            case 4:
                getBaseView().setTitleBar("title_bar", "sdk7477_verify_phone_sms_title_phone", getTAG());
                getBaseView().sms_hint.setText(getContext().getString(RHelper.string("sdk7477_verify_phone_sms_title_phone_hint")));
                getBaseView().mPanBtn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onNewMsg(String key, Object data) {
        super.onNewMsg(key, data);
        // The new value is read back from the board parameters, not from the data argument, so it
        // depends on super.onNewMsg having stored it there.
        if (key.equals("DATA")) {
            phoneNum = getParameter().getStringParameter(key, "");
        }
        if (key.equals("FLAG")) {
            type = getParameter().getIntParameter(key, 1);
        }

        // Runs for every key, so the title and hint are refreshed even for unrelated messages.
        initStatus();
    }


    /**
     * Type 1 resends from this board with no captcha code; types 2 to 4 hand the resend back to
     * BindPhoneDisplay.
     */
    private void reSms() {
        switch (type) {
            case 1:
                sendSMS("");
                break;

            case 2:
            case 3:
            case 4:
                // These came from BindPhoneDisplay, which sends the SMS of its own type again.
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                // The fresh parameter carries only FLAG; the phone number and area code are not
                // passed on.
                DisplayBoardParameter parameter = new DisplayBoardParameter();
                parameter.setIntParameter("FLAG", type);
                DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), BindPhoneDisplay.TAG, parameter);
                break;

        }
    }

    /**
     * Selected screen variant, set from FLAG on create and on FLAG messages; 1 is the default.
     */
    private int type = 1;

    /**
     * Uses the stored area code and number with the fixed "phonecode" scene. Success restarts the
     * 30-step countdown. Failure only toasts, leaving the label in its current state so the user
     * can retry once it allows.
     */
    public void sendSMS(String codeStr) {
        HttpController.getInstance().sendSMS(areaCode, phoneNum, codeStr, "phonecode", new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int status, PublicBean data) {
                startCountDown();
            }

            @Override
            public void onError(int status, String msg) {
                ToastHelper.show(msg);
            }
        });
    }

    private String phoneNum;
    private String areaCode;

    @Override
    public void onClick(View v) {
        if (getBaseView().sms_num_code.getId() == v.getId()) {
            // Example: after 29 notices seconds is 1 and the click is ignored; after 30 it is 0
            // and a resend runs.
            if (seconds <= 0)
                reSms();
            return;
        }
        if (getBaseView().mPanBtn.getId() == v.getId()) {
            reSms();
            return;
        }
        if (v.getId() == getBaseView().sms_btn.getId()) {
            if (TextUtils.isEmpty(getBaseView().getCode())) {
                ToastHelper.show("请输入验证码");
                return;
            }
            // Sends to every open board, not only one opener; the text is the same value getCode
            // returns.
            DisplayBoardManager.getInstance().sendMsgAll("sms_code", getBaseView().sms_num_input.getText().toString());
            DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
        }
    }


}
