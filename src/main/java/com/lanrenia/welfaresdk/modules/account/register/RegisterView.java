/*
 * Runs the account registration form. On creation it finds the views, sets up the protocol link,
 * the password-visibility toggle and the switch-driven defaults. It then fills the fields either
 * from the saved account, found through SPUtil UID and LoginInfoDao, or with a random username and
 * password. The register button validates the input and calls HttpController.accountRegister. On
 * success it stores the member record and session values in SPUtil, opens RegisterSuccessDisplay
 * with the account details, and closes the login board. The refresh control replaces both fields
 * with a new random pair.
 */
package com.lanrenia.welfaresdk.modules.account.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.data.bean.LoginBean;
import com.lanrenia.welfaresdk.data.bean.LoginResultBean;
import com.lanrenia.welfaresdk.data.db.LoginInfoDao;
import com.lanrenia.welfaresdk.helper.AnalysisHelper;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.modules.account.login.LoginDisplay;
import com.lanrenia.welfaresdk.net.APIs;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.utils.DialogUtils;
import com.lanrenia.welfaresdk.utils.Util;
import com.lanrenia.welfaresdk.widget.ClickableColorSpan;
import com.lanrenia.welfaresdk.widget.ui.WebActivity;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Class: 注册界面
 */
public class RegisterView extends BaseView implements View.OnClickListener {

    /**
     * Read in doRegister: when checked, the typed password is stored with the member record in
     * LoginInfoDao.
     */
    public CheckBox cb_pwd;// 记住密码-切换
    /**
     * Its state is saved under AUTO_LOGIN once the register request succeeds.
     */
    public CheckBox cb_login;// 自动登陆-切换
    /**
     * Must be checked before the register button proceeds; its starting state comes from a server
     * switch in initView.
     */
    public CheckBox cbProtocol;// 协议开关
    TextView login_user_protocol;// 用户协议
    public View register_btn_phone;// 注册按钮
    public ImageView login_logo;// 介绍图片

    public ImageView register_input_pwd_preview;// 密码明文切换
    EditText register_input_pwd;// 密码输入框
    EditText register_input_account;// 账号输入框
    /**
     * Hidden by initView when the welfare_reg switch is off; tapping it regenerates both fields.
     */
    public View register_input_account_refresh;// 刷新随机账号密码


    public RegisterView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_login_child_register");
    }

    @Override
    public void onCreate() {
        // initView must run first, because initClick and initStatus use the views it finds.
        initView();
        initClick();
        initStatus();
    }

    private void initStatus() {
        // 有已保存的账号则回填，否则生成随机账号密码
        String uid = SPUtil.get("UID");
        LoginBean loginBean = null;
        if (!TextUtils.isEmpty(uid)) {
            loginBean = new LoginInfoDao(SDKConfig.getInternal().mActivity)
                    .findToId(uid);
        }
        if (loginBean != null) {
            register_input_account.setText(loginBean.username);
            register_input_pwd.setText(loginBean.pwd);
        } else {
            register_input_pwd.setText(getRandomPassword());
            register_input_account.setText(getRandomUsername());
        }
    }


    private void initClick() {
        register_input_account_refresh.setOnClickListener(this);
        register_btn_phone.setOnClickListener(this);
    }

    private void initView() {
        cb_pwd = getLayoutView().findViewById(RHelper.id("cb_pwd"));
        cb_login = getLayoutView().findViewById(RHelper.id("cb_login"));
        cbProtocol = getLayoutView().findViewById(RHelper.id("cb_protocol"));
        login_user_protocol = getLayoutView().findViewById(RHelper.id("login_user_protocol"));
        register_btn_phone = getLayoutView().findViewById(RHelper.id("register_btn_phone"));
        login_logo = getLayoutView().findViewById(RHelper.id("login_logo"));
        register_input_pwd_preview = getLayoutView().findViewById(RHelper.id("register_input_pwd_preview"));
        register_input_pwd = getLayoutView().findViewById(RHelper.id("register_input_pwd"));
        // The account field is found by the login_input_account id, not a register_ id.
        register_input_account = getLayoutView().findViewById(RHelper.id("login_input_account"));
        register_input_account_refresh = getLayoutView().findViewById(RHelper.id("register_input_account_refresh"));
        // 用户协议
        SpannableString spannableString = new SpannableString(context.getResources().getString(RHelper.string("sdk7477_login_user_protocol")));
        // Both spans run from index 7 to the end of the protocol text, so the first seven
        // characters stay plain; the string needs at least 7 characters.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(RHelper.color("sdk7477_textColorPrimary"))), 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableColorSpan() {
            @Override
            public void onClick(View widget) {
                // Util.isClickAllowed gates the tap before WebActivity is started with the
                // user-protocol page and its title bar enabled.
                if (Util.isClickAllowed()) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("WEB_TITLE_ENABLE", true);
                    intent.putExtra("WEB_URL", APIs.H5.USER_PROTOCOL);
                    context.startActivity(intent);
                }
            }
        }, 7, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        login_user_protocol.setText(spannableString);
        login_user_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置密码显示隐藏切换
        register_input_pwd_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showPwd true means the password is currently visible, so this tap masks it again
                // and swaps the icon.
                if (showPwd) {
                    register_input_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    register_input_pwd_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_hide"));
                } else {
                    register_input_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    register_input_pwd_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_reveal"));
                }
                showPwd = !showPwd;
            }
        });
        // The box starts unchecked when the user_ticked switch is true and checked when it is
        // false.
        cbProtocol.setChecked(!CacheHelper.getHelper().getSwitchInfoBean().getUser_ticked_switch());

        if (!CacheHelper.getHelper().getSwitchInfoBean().getWelfare_reg_switch()){
            register_input_account_refresh.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks whether the password is shown in plain text; it starts false and flips after each tap
     * of the preview icon.
     */
    boolean showPwd = false;

    /**
     * Builds four letters from the alphabet string, then four digits, eight characters in all. For
     * example, indices 0, 1, 2, 3 and digits 1, 2, 3, 4 give ABCD1234. Uses java.util.Random.
     */
    private String getRandomUsername() {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        String str = "ABCDEFGHIGKLMNOPQRSTUVWXYZ";
        str = str.toUpperCase();
        for (int j = 0; j < 4; j++) {
            sb.append(str.charAt(random.nextInt(26)));
        }

        for (int k = 0; k < 4; k++) {
            sb.append("0123456789".charAt(random.nextInt(10)));
        }
        return sb.toString();
    }

    private String getRandomPassword() {
        // The result is four letters followed by nextInt(9000)+1000, a number from 1000 to 9999.
        // The password is therefore always eight characters and passes the four-character minimum
        // in onClick.
        Random random = new SecureRandom();
        String password = "";
        StringBuffer sb = new StringBuffer();
        String str = "ABCDEFGHIGKLMNOPQRSTUVWXYZ";
        str = str.toUpperCase();
        for (int j = 0; j < 4; j++) {
            sb.append(str.charAt(random.nextInt(26)));
        }
        int suiji = random.nextInt(9000) + 1000;
        password += sb.toString();
        password += suiji;
        return password;
    }

    private String getAccount() {
        return register_input_account.getText().toString();
    }

    private String getPwd() {
        return register_input_pwd.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id; initClick routes both controls through this one
        // listener.
        if (v.getId() == register_input_account_refresh.getId()) {
            register_input_pwd.setText(getRandomPassword());
            register_input_account.setText(getRandomUsername());
        } else if (v.getId() == register_btn_phone.getId()) {
            //用户协议没有被选中
            if (!cbProtocol.isChecked()) {
                ToastHelper.show("请勾选用户协议及保密协议");
                return;
            }
            if (TextUtils.isEmpty(getAccount())) {
                ToastHelper.show("账号不能为空");
                return;
            }
            if (TextUtils.isEmpty(getPwd())) {
                ToastHelper.show("密码不能为空");
                return;
            }
            // Example: a three-character password such as abc is rejected, while abcd passes.
            if (getPwd().length() < 4) {
                ToastHelper.show("密码位数过少");
                return;
            }
            doRegister();
        }
    }

    void doRegister() {
        // The loading dialog is dismissed first in both onSuccess and onError.
        Dialog loading = DialogUtils.createLoadingDialog(context);
        loading.show();
        HttpController.getInstance().accountRegister(getAccount(), getPwd(),
                new HttpUtil.HttpCall<LoginResultBean>() {
                    @Override
                    public void onSuccess(int code, LoginResultBean data) {
                        loading.dismiss();
                        // AUTO_LOGIN is saved before the null check, so it is stored even when
                        // data is null.
                        SPUtil.save("AUTO_LOGIN", cb_login.isChecked());
                        if (data == null) {
                            Log.e("MiniGameSDK", "用户信息为空");
                            return;
                        }
                        // A failure while writing to LoginInfoDao is swallowed, so the session
                        // values below are still saved.
                        try {
                            LoginInfoDao loginInfoDao = new LoginInfoDao(SDKConfig.getInternal().mActivity);
                            // The password is added to the record only when remember-password is
                            // checked; otherwise the member is inserted as returned.
                            if (cb_pwd.isChecked()) {
                                data.member.pwd = getPwd();
                            }
                            loginInfoDao.insert(data.member);
                        } catch (Exception ignored) {

                        }
                        String uid = data.member.uid;
                        String uName = data.member.username;
                        String token = data.token;
                        // TOKEN, UID and USER_NAME saved here are what initStatus reads on a later
                        // visit, and TOKEN is what RegisterSuccessDisplay.onDestroy puts into the
                        // LoginResult.
                        SPUtil.save("TOKEN", token);
                        SPUtil.save("UID", uid);
                        SPUtil.save("USER_NAME", uName);
                        SDKConfig.getInternal().isLogin = true;

                        // Keys ID, NAME and DATA are read by RegisterSuccessDisplay.onCreate. DATA
                        // carries the password as typed, even when remember-password is off.
                        DisplayBoardParameter parameter = new DisplayBoardParameter();
                        parameter.setStringParameter("ID", uid);
                        parameter.setStringParameter("NAME", uName);
                        parameter.setStringParameter("DATA", getPwd());
                        SDKConfig.getInternal().updateUserInfo(data.member);
                        AnalysisHelper.getInstance().onRegister(context,uid,uName);
                        // The success board is opened before the login board is closed, and
                        // getAfterLoginNotice runs last.
                        DisplayBoardManager.getInstance().openDisplayBoard(context
                                , RegisterSuccessDisplay.class
                                , RegisterSuccessDisplay.TAG, parameter);
                        // 关闭登录界面
                        DisplayBoardManager.getInstance().closeDisplayBoard(LoginDisplay.TAG);
                        SDKConfig.getInternal().getAfterLoginNotice();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        loading.dismiss();
                        // The message from the request is shown as it is. Nothing is saved, and
                        // the form keeps its values for another try.
                        ToastHelper.show(msg);
                    }
                });
    }
}
