/*
 * Widget holder for the SMS board: the masked number, hint, code input, countdown and resend
 * label, confirm button and change-number view. Unlike the other verification views, onCreate sets
 * no title bar. SMSVerifyDisplay sets it per type in initStatus after the widgets are bound here.
 */
package com.lanrenia.welfaresdk.modules.verify;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;

public class SMSVerifyView extends BaseView {
    TextView sms_num, send_hint;
    EditText sms_num_input;
    TextView sms_num_code;
    Button sms_btn;
    /**
     * Bound to the sms_num_pan id and typed as a plain View, since the display only clicks it and
     * hides it.
     */
    View mPanBtn;
    TextView sms_hint;

    public SMSVerifyView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_verify_sms");
    }

    @Override
    public void onCreate() {
        sms_num_code = getLayoutView().findViewById(RHelper.id("sms_num_code"));
        mPanBtn = getLayoutView().findViewById(RHelper.id("sms_num_pan"));
        sms_num = getLayoutView().findViewById(RHelper.id("sms_num"));
        sms_num_input = getLayoutView().findViewById(RHelper.id("sms_num_input"));
        sms_btn = getLayoutView().findViewById(RHelper.id("sms_btn"));
        send_hint = getLayoutView().findViewById(RHelper.id("send_hint"));
        sms_hint = getLayoutView().findViewById(RHelper.id("sms_hint"));
    }

    /**
     * Raw, untrimmed input; the display checks it for emptiness before broadcasting.
     */
    public String getCode() {
        return sms_num_input.getText().toString();
    }
}
