/*
 * Builds the change-pay-password screen by looking up the button, the two password fields and
 * their eye icons in the layout by resource name. Each icon switches its own field between masked
 * and plain text. The getters hand the typed text to ChangePayPasswordDisplay, which also reads
 * btn_change directly to attach the submit handler.
 */
package com.lanrenia.welfaresdk.modules.account.pwd;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;

/**
 * 描    述：修改支付密码
 */
public class ChangePayPasswordView extends BaseView implements View.OnClickListener {

    /**
     * Package-private so ChangePayPasswordDisplay in the same package can reach it; it stays null
     * until onCreate runs.
     */
    Button btn_change;
    EditText new_pwd_edit, re_pwd_edit;
    ImageView new_pwd_edit_preview, re_pwd_edit_preview;
    /**
     * Each flag tracks whether its field is currently shown in plain text; both start false,
     * matching the masked state.
     */
    boolean showNewPwd = false;
    boolean showRePwd = false;

    public ChangePayPasswordView(Activity owner) {
        super(owner);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_pwd_pay_change");
    }

    @Override
    public void onCreate() {
        // Passes ChangePayPasswordDisplay.TAG, the same key the display uses when it closes
        // itself.
        setTitleBar("change_title", "sdk7477_pwd_change_pay_title", ChangePayPasswordDisplay.TAG);
        btn_change = (Button) getLayoutView().findViewById(RHelper.id("btn_change"));
        new_pwd_edit = (EditText) getLayoutView().findViewById(RHelper.id("new_pwd_edit"));
        re_pwd_edit = (EditText) getLayoutView().findViewById(RHelper.id("re_pwd_edit"));
        new_pwd_edit_preview = (ImageView) getLayoutView().findViewById(RHelper.id("new_pwd_edit_preview"));
        re_pwd_edit_preview = (ImageView) getLayoutView().findViewById(RHelper.id("re_pwd_edit_preview"));

        // Replaces whatever label the layout gives the button.
        btn_change.setText("确认");
        new_pwd_edit_preview.setOnClickListener(this);
        re_pwd_edit_preview.setOnClickListener(this);
    }

    /**
     * Returns the raw, untrimmed text, so a field holding only spaces passes the display's
     * emptiness check and counts in its equality check.
     */
    public String getNewPwd() {
        return new_pwd_edit.getText().toString();
    }

    public String getReNewPwd() {
        return re_pwd_edit.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id. From the start state, the first click on an icon
        // switches its field to plain text with the reveal icon and sets its flag true; the second
        // click masks the field again.
        if (v.getId() == new_pwd_edit_preview.getId()) {
            if (showNewPwd) {
                new_pwd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                new_pwd_edit_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_hide"));
            } else {
                new_pwd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                new_pwd_edit_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_reveal"));
            }
            showNewPwd = !showNewPwd;
        } else if (v.getId() == re_pwd_edit_preview.getId()) {
            if (showRePwd) {
                re_pwd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                re_pwd_edit_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_hide"));
            } else {
                re_pwd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                re_pwd_edit_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_reveal"));
            }
            showRePwd = !showRePwd;
        }
    }
}
