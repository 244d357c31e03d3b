/*
 * Builds the reset-pay-password screen by finding the hint, phone number, new-password field with
 * its eye icon, SMS code input, code button and submit button in the layout. Its own handler only
 * toggles password visibility. ResetPayPwdDisplay fills the text views, wires the code and submit
 * buttons, and reads the entries through getPwd and getSMSCode.
 */
package com.lanrenia.welfaresdk.modules.account.pwd;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;

/**
 * 描    述：重置支付密码
 */
public class ResetPayPwdView extends BaseView {
    /**
     * These package-private fields are set by ResetPayPwdDisplay, which writes their text and
     * attaches listeners; they stay null until onCreate looks them up.
     */
    TextView send_hint;
    Button btn_change;
    /**
     * False means the password is masked, which is the starting state.
     */
    boolean showPwd = false;
    TextView phone_num;
    ImageView new_pwd_edit_preview;
    EditText pwd_edit;
    TextView sms_num_code;
    EditText sms_num_input;

    public ResetPayPwdView(Activity owner) {
        super(owner);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_reset_pay_pwd");
    }

    @Override
    public void onCreate() {
        // Passes ResetPayPwdDisplay.TAG, the key that display closes itself with.
        setTitleBar("title_bar", "sdk7477_pay_reset_pwd_title", ResetPayPwdDisplay.TAG);

        send_hint = (TextView) getLayoutView().findViewById(RHelper.id("send_hint"));
        phone_num = (TextView) getLayoutView().findViewById(RHelper.id("phone_num"));
        btn_change = (Button) getLayoutView().findViewById(RHelper.id("btn_change"));
        new_pwd_edit_preview = (ImageView) getLayoutView().findViewById(RHelper.id("new_pwd_edit_preview"));
        pwd_edit = (EditText) getLayoutView().findViewById(RHelper.id("pwd_edit"));
        sms_num_input = (EditText) getLayoutView().findViewById(RHelper.id("sms_num_input"));
        sms_num_code = (TextView) getLayoutView().findViewById(RHelper.id("sms_num_code"));

        new_pwd_edit_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips between plain text with the reveal icon and masked text with
                // the hide icon; the first click from the start state reveals the password.
                if (showPwd) {
                    pwd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    new_pwd_edit_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_hide"));
                } else {
                    pwd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    new_pwd_edit_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_reveal"));
                }
                showPwd = !showPwd;
            }
        });
    }


    public String getPwd() {
        return pwd_edit.getText().toString();
    }

    /**
     * Reads sms_num_input, not sms_num_code, which only carries the countdown and retry label set
     * by the display.
     */
    public String getSMSCode() {
        return sms_num_input.getText().toString();
    }


}
