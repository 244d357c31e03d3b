/*
 * Inflates the bind-phone layout, finds its phone input, button, logo, protocol text and title bar
 * by resource name, and gives BindPhoneDisplay the typed number and a title that depends on the
 * type.
 */
package com.lanrenia.welfaresdk.modules.account.phone;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.widget.TitleBar;

public class BindPhoneView extends BaseView {

    TitleBar titleBar;

    public EditText login_input_phone;
    public Button login_btn_phone;

    public ImageView login_logo;
    TextView login_user_protocol;

    public BindPhoneView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_bindphone");
    }

    @Override
    public void onCreate() {
        login_input_phone = getLayoutView().findViewById(RHelper.id("login_input_phone"));
        login_btn_phone = getLayoutView().findViewById(RHelper.id("login_btn_phone"));
        login_logo = getLayoutView().findViewById(RHelper.id("login_logo"));
        login_user_protocol = getLayoutView().findViewById(RHelper.id("login_user_protocol"));
        // All the views are looked up here, so setType and getPhoneNum work only after onCreate
        // has run.
        titleBar = getLayoutView().findViewById(RHelper.id("tb_title"));
    }

    public void setType(int type) {
        // Any type other than 3 gets the verify-phone title and replaces the protocol text with a
        // hint. Type 3 keeps the protocol text from the layout.
        if (type != 3) {
            setTitleBar("tb_title", "sdk7477_verify_phone_sms_title_phone", BindPhoneDisplay.TAG);
            login_user_protocol.setText(context.getString(RHelper.string("sdk7477_verify_phone_sms_title_phone_hint")));
        } else {
            setTitleBar("tb_title", "sdk7477_home_mine_bind_phone", BindPhoneDisplay.TAG);
        }

    }

    public String getPhoneNum() {
        // Returns the raw text without trimming, so spaces count toward the length check in
        // BindPhoneDisplay.
        return login_input_phone.getText().toString();
    }
}
