/*
 * Lays out the password board and exposes its fields to ChangePasswordDisplay, which reads the
 * getters and attaches its own listeners to the package-visible buttons. setType shows or hides
 * groups of widgets for each mode, and three eye icons each switch their password field between
 * masked and clear text. onCreate looks up every widget from the layout, so setType and the
 * getters depend on it having run.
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

public class ChangePasswordView extends BaseView implements View.OnClickListener {
    EditText old_pwd_edit;
    EditText new_pwd_edit;
    EditText re_pwd_edit;
    EditText tv_phone_num;
    /**
     * Serves as both the SMS send button and the countdown label that the display writes to.
     */
    TextView sms_num_code;
    EditText sms_num_input;


    /**
     * Row containers that setType hides or shows as a unit; new_pwd_ly and re_pwd_ly are not
     * touched by any mode.
     */
    View old_pwd_ly;
    View new_pwd_ly;
    View re_pwd_ly;
    View sms_ly;

    TextView code_forget;
    Button btn_change;
    Button btn_find_pwd;
    Button btn_set_pwd;

    ImageView old_pwd_edit_preview;
    ImageView new_pwd_edit_preview;
    ImageView re_pwd_edit_preview;

    /**
     * Each flag records whether its field currently shows clear text; all three start false.
     */
    boolean showOldPwd = false;
    boolean showNewPwd = false;
    boolean showRePwd = false;

    public ChangePasswordView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_pwd_change");
    }

    /**
     * Modes only change visibility and reset nothing. Mode 1 leaves old_pwd_ly and code_forget as
     * the layout has them. Any type other than 1, 2 or 3 changes nothing.
     */
    public void setType(int type) {
        switch (type) {
            case 1: { //修改密码
                setTitleBar("change_title", "sdk7477_pwd_change_title", ChangePasswordDisplay.TAG);
                sms_ly.setVisibility(View.GONE);
                btn_set_pwd.setVisibility(View.GONE);
                btn_find_pwd.setVisibility(View.GONE);
                tv_phone_num.setVisibility(View.GONE);
                btn_change.setVisibility(View.VISIBLE);
                break;

            }

            case 2: { //设置密码
                setTitleBar("change_title", "sdk7477_pwd_set_title", ChangePasswordDisplay.TAG);
                sms_ly.setVisibility(View.GONE);
                old_pwd_ly.setVisibility(View.GONE);
                btn_change.setVisibility(View.GONE);
                btn_find_pwd.setVisibility(View.GONE);
                tv_phone_num.setVisibility(View.GONE);
                code_forget.setVisibility(View.GONE);
                btn_set_pwd.setVisibility(View.VISIBLE);
                break;
            }
            // Reached at runtime from the forgot link, so it must undo what mode 1 hid: the SMS
            // row and phone field appear, and the old-password row and link are hidden.
            case 3: { //找回密码
                setTitleBar("change_title", "sdk7477_pwd_find_title", ChangePasswordDisplay.TAG);
                sms_ly.setVisibility(View.VISIBLE);
                btn_find_pwd.setVisibility(View.VISIBLE);
                old_pwd_ly.setVisibility(View.GONE);
                btn_change.setVisibility(View.GONE);
                btn_set_pwd.setVisibility(View.GONE);
                tv_phone_num.setVisibility(View.VISIBLE);
                code_forget.setVisibility(View.GONE);
                break;

            }
        }


    }

    @Override
    public void onCreate() {
        // Widgets are found by resource name through RHelper, so the layout needs every one of
        // these names.
        code_forget = getLayoutView().findViewById(RHelper.id("code_forget"));

        btn_find_pwd = getLayoutView().findViewById(RHelper.id("btn_find_pwd"));
        btn_set_pwd = getLayoutView().findViewById(RHelper.id("btn_set_pwd"));

        re_pwd_ly = getLayoutView().findViewById(RHelper.id("re_pwd_ly"));
        new_pwd_ly = getLayoutView().findViewById(RHelper.id("new_pwd_ly"));
        old_pwd_ly = getLayoutView().findViewById(RHelper.id("old_pwd_ly"));

        sms_num_code = getLayoutView().findViewById(RHelper.id("sms_num_code"));
        sms_ly = getLayoutView().findViewById(RHelper.id("sms_ly"));

        sms_num_input = getLayoutView().findViewById(RHelper.id("sms_num_input"));

        btn_change = getLayoutView().findViewById(RHelper.id("btn_change"));
        old_pwd_edit = getLayoutView().findViewById(RHelper.id("old_pwd_edit"));
        new_pwd_edit = getLayoutView().findViewById(RHelper.id("new_pwd_edit"));
        re_pwd_edit = getLayoutView().findViewById(RHelper.id("re_pwd_edit"));
        tv_phone_num = getLayoutView().findViewById(RHelper.id("tv_phone_num"));

        old_pwd_edit_preview = getLayoutView().findViewById(RHelper.id("old_pwd_edit_preview"));
        new_pwd_edit_preview = getLayoutView().findViewById(RHelper.id("new_pwd_edit_preview"));
        re_pwd_edit_preview = getLayoutView().findViewById(RHelper.id("re_pwd_edit_preview"));

        // Only the eye icons are handled here; the display sets the listeners on the buttons.
        old_pwd_edit_preview.setOnClickListener(this);
        new_pwd_edit_preview.setOnClickListener(this);
        re_pwd_edit_preview.setOnClickListener(this);

    }

    /**
     * Getters return the raw text with no trimming, so a field holding only spaces passes the
     * display's empty checks.
     */
    public String getOldPwd() {
        return old_pwd_edit.getText().toString();
    }

    /**
     * Reads the phone input, which only mode 3 shows.
     */
    public String getPhoneNum() {
        return tv_phone_num.getText().toString();
    }

    public String getNewPwd() {
        return new_pwd_edit.getText().toString();
    }

    public String getCodeNum() {
        return sms_num_input.getText().toString();
    }

    public String getReNewPwd() {
        return re_pwd_edit.getText().toString();
    }


    /**
     * Each icon affects only its own field. If clear text is showing, the password mask and the
     * hide icon return; otherwise HideReturnsTransformationMethod shows the characters and the
     * reveal icon is set. The flag flips afterwards, so from the false start the first tap reveals
     * and the second masks again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == old_pwd_edit_preview.getId()) {
            if (showOldPwd) {
                old_pwd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                old_pwd_edit_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_hide"));
            } else {
                old_pwd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                old_pwd_edit_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_reveal"));
            }

            showOldPwd = !showOldPwd;
        } else if (v.getId() == new_pwd_edit_preview.getId()) {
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
