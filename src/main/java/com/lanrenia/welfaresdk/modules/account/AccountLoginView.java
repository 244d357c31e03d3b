/*
 * Builds the account-and-password login panel. It binds views from a layout looked up by name,
 * pre-fills the fields from the locally stored account whose id was saved under "UID", and wires
 * the password-visibility toggle, the clickable user-agreement text and the buttons. A tap on the
 * login button is validated in onClick, and then doLogin calls the server. On success it persists
 * the token, uid and user name, stores the member record, updates the shared SDK state, notifies
 * the login listener and closes the login board. The recent-account popup is created lazily and
 * writes a chosen account back into the input fields.
 */
package com.lanrenia.welfaresdk.modules.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.minigame.utils.reflect.MethodUtils;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.LoginResult;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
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
import com.lanrenia.welfaresdk.widget.popwindow.RecentAccountPopupWindow;
import com.lanrenia.welfaresdk.widget.ui.WebActivity;

public class AccountLoginView extends BaseView implements View.OnClickListener {
    private static final String TAG = "AccountLoginView";
    TextView login_user_protocol;                 //登陆协议
    public ImageView login_input_pwd_preview;     //密码预览
    EditText login_input_pwd;              //输入密码
    EditText login_input_account; // 输入账号
    public ImageView login_logo;//图标
    public CheckBox cb_login;                 //自动登陆
    public CheckBox cb_pwd;                   //记住密码
    TextView code_forget;  // 忘记密码
    View login_btn_phone; // 登陆按钮
    public CheckBox cbProtocol;  //用户协议

    public LinearLayout llAccount;
    public ImageView ivRecentAccount;

    private RecentAccountPopupWindow recentAccountPopupWindow;

    /**
     * Tracks whether the password is currently shown in plain text; it starts false to match the
     * masked default and is flipped by the preview icon's click handler.
     */
    boolean showPwd = false;

    public AccountLoginView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_login_child_account");
    }

    @Override
    public void onCreate() {
        initView();
        initStatus();
    }

    private void initStatus() {

        // UID is written by a successful doLogin, so on later openings the fields are pre-filled
        // from the last logged-in account; with no saved UID or no matching database row, both
        // fields stay empty.
        String uid = SPUtil.get("UID");
        if (!TextUtils.isEmpty(uid)) {

            LoginInfoDao loginInfoDao = new LoginInfoDao(SDKConfig.getInternal().mActivity);
            LoginBean tmp = loginInfoDao.findToId(uid);

            if (tmp != null) {
                login_input_account.setText(tmp.username);
                // doLogin copies the typed password onto the stored record only when
                // remember-password is ticked.
                login_input_pwd.setText(tmp.pwd);
            }
        }
    }

    private void initView() {

        code_forget = getLayoutView().findViewById(RHelper.id("code_forget"));
        cb_pwd = getLayoutView().findViewById(RHelper.id("cb_pwd"));
        cb_login = getLayoutView().findViewById(RHelper.id("cb_login"));
        cbProtocol = getLayoutView().findViewById(RHelper.id("cb_protocol"));
        login_input_pwd = getLayoutView().findViewById(RHelper.id("login_input_pwd"));
        login_btn_phone = getLayoutView().findViewById(RHelper.id("login_btn_phone"));
        login_input_account = getLayoutView().findViewById(RHelper.id("login_input_account"));
        login_input_pwd_preview = getLayoutView().findViewById(RHelper.id("login_input_pwd_preview"));
        login_logo = getLayoutView().findViewById(RHelper.id("login_logo"));
        llAccount = getLayoutView().findViewById(RHelper.id("ll_account"));
        ivRecentAccount = getLayoutView().findViewById(RHelper.id("iv_recent_account"));

        login_input_pwd_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between masked and plain display and swaps the icon in the same branch,
                // so the icon matches the state being switched to; showPwd is inverted only
                // afterwards.
                if (showPwd) {
                    login_input_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    login_input_pwd_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_hide"));
                } else {
                    login_input_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    login_input_pwd_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_reveal"));
                }
                showPwd = !showPwd;
            }
        });

        boolean tickedSwitch = CacheHelper.getHelper().getSwitchInfoBean().getUser_ticked_switch();

        // When the server-side ticked switch is on, the agreement box starts unchecked and the
        // user must tick it before logging in; when the switch is off, the box starts checked.
        cbProtocol.setChecked(!tickedSwitch);
        login_user_protocol = getLayoutView().findViewById(RHelper.id("login_user_protocol"));
        SpannableString ss = new SpannableString(context.getResources().getString(RHelper.string("sdk7477_login_user_protocol")));
        // Both spans run from offset 7 to the end of the resource text, so the first seven
        // characters keep the default colour and are not clickable.
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(RHelper.color("sdk7477_textColorPrimary"))),
                7, ss.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableColorSpan() {
            @Override
            public void onClick(View widget) {
                if (Util.isClickAllowed()) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("WEB_TITLE_ENABLE", true);
                    intent.putExtra("WEB_URL", APIs.H5.USER_PROTOCOL);
                    context.startActivity(intent);
                }
            }
        }, 7, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        login_user_protocol.setText(ss);
        // LinkMovementMethod is what lets the clickable span receive touch events; without it the
        // text would be coloured but inert.
        login_user_protocol.setMovementMethod(LinkMovementMethod.getInstance());

        // All three click targets share this class's onClick, which tells them apart by view id.
        login_btn_phone.setOnClickListener(this);
        code_forget.setOnClickListener(this);
        ivRecentAccount.setOnClickListener(this);
    }

    public String getAccount() {
        return login_input_account.getText().toString();
    }

    public String getPwd() {
        return login_input_pwd.getText().toString();
    }

    /**
     * 账号登陆
     */
    private void doLogin() {
        // doLogin repeats the agreement check, so it refuses to send a request even when reached
        // without going through onClick's validation.
        if (!cbProtocol.isChecked()) {
            ToastHelper.show("请勾选用户协议及保密协议");
            return;
        }
        // The loading dialog is dismissed at the start of both onSuccess and onError, so it also
        // closes on the early return for a missing member.
        Dialog loadingDialog = DialogUtils.createLoadingDialog(context);
        loadingDialog.show();
        HttpController.getInstance().accountLogin(getAccount(), getPwd(), new HttpUtil.HttpCall<LoginResultBean>() {
            @Override
            public void onSuccess(int id, LoginResultBean response) {
                loadingDialog.dismiss();
                LoginBean memberInfo = response.member;
                // A response without a member ends the flow after logging: nothing is saved, no
                // notifier is called and the login board stays open.
                if (memberInfo == null) {
                    Log.e("MiniGameSDK", "用户信息为空");
                    return;
                }
                SPUtil.save("AUTO_LOGIN", cb_login.isChecked());

                try {
                    // Any exception from the local database store is caught and ignored, so the
                    // token, UID and notification steps below still run.
                    LoginInfoDao loginInfoDao = new LoginInfoDao(SDKConfig.getInternal().mActivity);
                    if (cb_pwd.isChecked()) {
                        memberInfo.pwd = getPwd();
                    }
                    loginInfoDao.insert(memberInfo);
                } catch (Exception e) {
                }

                // The UID saved here is what initStatus reads to pre-fill the fields the next time
                // the view is created.
                SPUtil.save("TOKEN", response.token);
                SPUtil.save("UID", memberInfo.uid);
                SPUtil.save("USER_NAME", memberInfo.username);

                LoginResult loginResult = new LoginResult();
                loginResult.setUid(memberInfo.uid);
                loginResult.setAuth(memberInfo.auth);
                loginResult.setUsername(memberInfo.username);

                // The shared SDK state is marked logged in and updated with the member before the
                // publish dialog and the login notifier fire.
                SDKConfig.getInternal().isLogin = true;
                AnalysisHelper.getInstance().onAccountLogin(context, memberInfo.uid, memberInfo.username);
                SDKConfig.getInternal().updateUserInfo(memberInfo);
                YXSDK.getInstance().showPublishDialog();
                SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(loginResult);
                //开始时间上报
                try {
                    // The timing API is looked up by class name through reflection, so login still
                    // completes when that class is not on the classpath; any lookup or invocation
                    // failure only logs a message.
                    Class<?> apiClass = Class.forName("com.lanrenia.minigame.api.MiniGameAPI");
                    Object obj = MethodUtils.invokeStaticMethod(apiClass, "getInstance");
                    MethodUtils.invokeMethod(obj, "startTimeUpload", CacheHelper.getHelper().getApplicationContext());
                } catch (Exception e) {
                    try {
                        Log.e(TAG, "缺少MiniGameAPI");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                SDKConfig.getInternal().getAfterLoginNotice();
                //保存最近历史账号
                getRecentAccount().saveAccount(getAccount(), cb_pwd.isChecked() ? getPwd() : "");
                // Closing the login board is the last step, after every save and notification.
                DisplayBoardManager.getInstance().closeDisplayBoard(LoginDisplay.TAG);
            }

            @Override
            public void onError(int id, String msg) {
                loadingDialog.dismiss();
                ToastHelper.show(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids are compared against the bound views' own ids, so each target needs a distinct id in
        // the layout for the right branch to run.
        if (id == code_forget.getId()) {
            SDKConfig.getInternal().startResetPwd(true);
        } else if (id == login_btn_phone.getId()) {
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
            // A password shorter than four characters is rejected; for example "abc" (length 3)
            // stops here, while "abcd" (length 4) passes on to doLogin.
            if (getPwd().length() < 4) {
                ToastHelper.show("密码位数过少");
                return;
            }
            doLogin();
        } else if (id == ivRecentAccount.getId()) {
            getRecentAccount().show(llAccount);
        }
    }

    private RecentAccountPopupWindow getRecentAccount() {
        // The popup is created once on first use, with its width read from llAccount at that
        // moment and not refreshed later. Picking an entry overwrites both input fields with the
        // stored account and password.
        if (recentAccountPopupWindow == null) {
            recentAccountPopupWindow = new RecentAccountPopupWindow(context, llAccount.getWidth());
            recentAccountPopupWindow.addAccountInfoListener(new RecentAccountPopupWindow.AccountInfoListener() {
                @Override
                public void onAccountChanged(String account, String pw) {
                    login_input_account.setText(account);
                    login_input_pwd.setText(pw);
                }
            });
        }
        return recentAccountPopupWindow;
    }
}
