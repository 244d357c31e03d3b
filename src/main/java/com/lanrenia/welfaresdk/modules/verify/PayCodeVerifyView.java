/*
 * Holds the payment password widgets: a PasswordEditText that reports completed entry, an error
 * hint that the display reveals on failure, and a forgot link. onCreate wires the title bar to
 * close PayCodeVerifyDisplay and looks up the three views by resource name.
 */
package com.lanrenia.welfaresdk.modules.verify;

import android.app.Activity;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.widget.PasswordEditText;

public class PayCodeVerifyView extends BaseView {
    PasswordEditText et_pay_code;
    /**
     * Starts as the layout defines it; the display only ever sets it to VISIBLE.
     */
    TextView pay_err_hint;
    TextView pay_code_forget;

    public PayCodeVerifyView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_verify_pay_code");
    }

    @Override
    public void onCreate() {
        setTitleBar("title_bar", "sdk7477_pay_pwd_verify_title", PayCodeVerifyDisplay.TAG);
        pay_err_hint = getLayoutView().findViewById(RHelper.id("pay_err_hint"));
        pay_code_forget = getLayoutView().findViewById(RHelper.id("pay_code_forget"));
        et_pay_code = getLayoutView().findViewById(RHelper.id("et_pay_code"));
    }
}
