/*
 * Drives a phone-binding screen whose path depends on the FLAG type. A button click checks the
 * typed number, then either opens the image-captcha board or requests an SMS code straight away. A
 * captcha answer arrives in onNewMsg under "PIC_CODE" with the code in "DATA" and leads to
 * sendSMS. A successful send opens the SMS verification board with the number and type. The code
 * then returns under "sms_code" and reaches bindPhone. There, types 2 and 4 hand off to the
 * withdraw or home board, and every other type binds through the server.
 */
package com.lanrenia.welfaresdk.modules.account.phone;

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
import com.lanrenia.welfaresdk.modules.home.HomeDisplay;
import com.lanrenia.welfaresdk.modules.pay.withdraw.WithdrawDisplay;
import com.lanrenia.welfaresdk.modules.verify.ImageVerifyDisplay;
import com.lanrenia.welfaresdk.modules.verify.SMSVerifyDisplay;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.utils.LxcStringUtils;

/**
 * 绑定手机号
 */
public class BindPhoneDisplay extends DisplayBoard<BindPhoneView> implements View.OnClickListener {

    public static String TAG = "BindPhoneDisplay";

    /**
     * Replaced in onCreate by the FLAG parameter when one is given. It selects both the SMS
     * purpose in sendSMS and the branch taken in bindPhone.
     */
    int type = 3; //3-确实手机号，4-首页领取提现领取，2-提现
    /**
     * Never used here except to be forwarded unchanged as "TIPS" to the withdraw or home board in
     * the type 2 and type 4 branches.
     */
    int tips = 0; //命令数值

    public BindPhoneDisplay(Context context) {
        super(context);
    }

    @Override
    public BindPhoneView bindBaseView() {
        return new BindPhoneView(getOwnerActivity());
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        getBaseView().login_btn_phone.setOnClickListener(this);
        // The parameters must be read before setType, because the view's title and hint text
        // depend on the final type.
        type = getParameter().getIntParameter("FLAG", type);
        tips = getParameter().getIntParameter("TIPS", tips);
        getBaseView().setType(type);
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewMsg(String key, Object value) {
        super.onNewMsg(key, value);
        // The flag is read back from this board's parameters under the message key, not from the
        // value argument. A missing flag counts as false.
        if ("PIC_CODE".equals(key) && getParameter().getBooleanParameter(key, false)) {
            //输入图形验证码返回
            boolean isOk = getParameter().getBooleanParameter(key, false);
            if (isOk) {
                // The captcha code is taken from "DATA". An empty code sends nothing and leaves
                // the screen as it is.
                String vercode = getParameter().getStringParameter("DATA", "");
                if (!TextUtils.isEmpty(vercode)) {
                    sendSMS(vercode);
                }
            } else {
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
            }
        }
        //短信验证码发送成功回调信息
        if ("sms_code".equals(key) && !TextUtils.isEmpty(getParameter().getStringParameter(key, ""))) {
            String sms_code = getParameter().getStringParameter(key, "");
            // Only a non-empty code continues the flow. In the type 3 branch this code is what
            // bindPhone passes to the server.
            bindPhone(sms_code);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getBaseView().login_btn_phone.getId()) {
            // The checks run in order: empty, then characters, then length. For example, a
            // 7-character number that passes isPhone still gets the "请输入正确手机号" toast.
            if (TextUtils.isEmpty(getBaseView().getPhoneNum())) {
                ToastHelper.show("手机号码不能为空");
            } else {
                if (!LxcStringUtils.isPhone(getBaseView().getPhoneNum())) {
                    ToastHelper.show("手机号码不能包含其他字符");//支持 + 不能为中文
                } else if (getBaseView().getPhoneNum().length() < 8) {
                    ToastHelper.show("请输入正确手机号");
                } else {
                    // The switch comes from the cached switch info. When it is on, the SMS request
                    // waits for the captcha answer to come back through onNewMsg.
                    if (CacheHelper.getHelper().getSwitchInfoBean().getCaptcha_switch()) {
                        //打开输入图形验证码
                        DisplayBoardParameter displayBoardParameter = new DisplayBoardParameter();
                        // Passes this board's TAG to the captcha board as "FROM".
                        displayBoardParameter.setStringParameter("FROM", getTAG());
                        DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), ImageVerifyDisplay.class, ImageVerifyDisplay.TAG, displayBoardParameter);
                    } else {
                        // With the captcha switched off, no captcha code is sent along with the
                        // SMS request.
                        sendSMS(null);
                    }
                }
            }
        }
    }


    private void bindPhone(String smsCode) {
        // Types 2 and 4 bind nothing here. The phone is stored locally, this screen closes, and
        // the "sms_code" parameter, not smsCode, is forwarded twice under different keys.
        if (type == 2) {
            //提现-绑定手机号-离开当前界面--将手机号保存
            SPUtil.save("PHONE", getBaseView().getPhoneNum());
            DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
            DisplayBoardManager.getInstance().sendMsg(WithdrawDisplay.TAG, "TIPS", tips);
            DisplayBoardManager.getInstance().sendMsg(WithdrawDisplay.TAG, "sms_code", getParameter().getStringParameter("sms_code", ""));
            DisplayBoardManager.getInstance().sendMsg(WithdrawDisplay.TAG, "TX_MINE", getParameter().getStringParameter("sms_code", ""));
        } else if (type == 4) {
            //作用--绑定手机号-离开当前界面--提现重新领取
            //拿到刷新数据
            SPUtil.save("PHONE", getBaseView().getPhoneNum());
            DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
            DisplayBoardManager.getInstance().sendMsg(HomeDisplay.TAG, "TIPS", tips);
            DisplayBoardManager.getInstance().sendMsg(HomeDisplay.TAG, "sms_code", getParameter().getStringParameter("sms_code", ""));
            DisplayBoardManager.getInstance().sendMsg(HomeDisplay.TAG, "TX_HOME_HB", getParameter().getStringParameter("sms_code", ""));

        } else {
            // Only this branch contacts the server to bind. On error the message is shown and the
            // board stays open, so the user can tap again.
            HttpController.getInstance().bindPhone(getBaseView().getPhoneNum(), smsCode, new HttpUtil.HttpCall<PublicBean>() {
                @Override
                public void onSuccess(int code, PublicBean response) {
                    // 设置数据 缓存
                    SPUtil.save("PHONE", getBaseView().getPhoneNum());
                    // 绑定手机号-成功--后刷新用户信息
                    SDKConfig.getInternal().refreshUserInfo();
                    // Runs after the phone is saved and the user info refresh is started, just
                    // before this board closes.
                    ToastHelper.show("绑定成功");
                    DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                }

                @Override
                public void onError(int code, String msg) {
                    ToastHelper.show(msg);
                }
            });
        }
    }


    /**
     * @param vercode 图形验证码
     */
    private void sendSMS(String vercode) {
        String sendType = "phonebind";
        // Maps the type to the SMS purpose: 2 and 4 give "withdrawal", while 3 or any other value
        // keeps "phonebind".
        if (type == 2 || (type != 3 && type == 4)) {
            //提现
            sendType = "withdrawal";
        }
        HttpController.getInstance().sendSMS(getBaseView().getPhoneNum(), vercode, sendType, new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int code, PublicBean response) {
                //到下一个页面 短信验证码验证手机号
                DisplayBoardParameter displayBoardParameter = new DisplayBoardParameter();
                displayBoardParameter.setStringParameter("DATA", getBaseView().getPhoneNum());
                // Passes the type on so the SMS verification board receives the same flow type.
                displayBoardParameter.setIntParameter("FLAG", type);
                DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), SMSVerifyDisplay.class, SMSVerifyDisplay.TAG, displayBoardParameter);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed send only shows the server message. No next board is opened.
                ToastHelper.show(msg);
            }
        });
    }
}
