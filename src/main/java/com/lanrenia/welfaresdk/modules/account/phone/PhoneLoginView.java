/*
 * Runs the phone tab of a login board, with three ways to sign in: phone plus SMS code, phone plus
 * password, and WeChat through TposHelper. onClick checks the protocol checkbox and the input
 * fields, then calls the server through HttpController. setVerifyResult sends the SMS only when
 * given a true result, and setSMSCode runs a code login with the code it receives. Each successful
 * login ends in saveLoginData or saveThirdLoginData. These persist the session, mark the SDK as
 * logged in, notify login listeners and close the login board.
 */
package com.lanrenia.welfaresdk.modules.account.phone;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrenia.login_core.BaseResponse;
import com.lanrenia.login_core.LoginCallback;
import com.lanrenia.login_core.LoginRequestBody;
import com.lanrenia.login_core.TposLoginResponse;
import com.lanrenia.minigame.utils.reflect.MethodUtils;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.LoginResult;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.data.bean.LoginBean;
import com.lanrenia.welfaresdk.data.bean.LoginResultBean;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.data.db.LoginInfoDao;
import com.lanrenia.welfaresdk.helper.AnalysisHelper;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.helper.TposHelper;
import com.lanrenia.welfaresdk.modules.account.login.LoginDisplay;
import com.lanrenia.welfaresdk.modules.account.phone.areacode.AreaCodeDisplay;
import com.lanrenia.welfaresdk.modules.verify.ImageVerifyDisplay;
import com.lanrenia.welfaresdk.modules.verify.SMSVerifyDisplay;
import com.lanrenia.welfaresdk.net.APIs;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.utils.LxcStringUtils;
import com.lanrenia.welfaresdk.utils.Util;
import com.lanrenia.welfaresdk.widget.ClickableColorSpan;
import com.lanrenia.welfaresdk.widget.ui.WebActivity;

public class PhoneLoginView extends BaseView implements View.OnClickListener {
    private static final String TAG = "PhoneLoginView";

    public ImageView register_input_pwd_preview;
    public Button login_btn_pwd;
    public Button login_btn_phone;
    //是否是密码登录
    boolean isPwdLogin = false;
    //是否显示密码
    boolean showPwd = false;
    /**
     * Static, so the last value written by setAreaCode is shared by every instance of this view.
     * It holds digits without the leading "+". The request code below reads the area code from the
     * areaCode text instead.
     */
    public static String AREA_CODE = "86";
    TextView areaCode;

    public EditText login_input_phone;
    public EditText login_input_pwd;
    private CheckBox cbProtocol;
    public ImageView login_logo;

    TextView login_user_protocol;
    private RelativeLayout rlThirdLogin;
    public ImageView ivWx;
    private FrameLayout login_input_pwd_ly;

    public PhoneLoginView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_login_child_phone");
    }


    /**
     * initView must run before initClick, because the listeners are attached to fields that
     * initView looks up. Swapping the two calls would throw a NullPointerException.
     */
    @Override
    public void onCreate() {
        initView();
        initClick();
    }


    private void initClick() {
        login_btn_phone.setOnClickListener(this);
        login_btn_pwd.setOnClickListener(this);
        register_input_pwd_preview.setOnClickListener(this);
        areaCode.setOnClickListener(this);
        ivWx.setOnClickListener(this);
    }


    private void initView() {
        register_input_pwd_preview = (ImageView) getLayoutView().findViewById(RHelper.id("register_input_pwd_preview"));
        login_input_pwd_ly = (FrameLayout) getLayoutView().findViewById(RHelper.id("login_input_pwd_ly"));
        login_input_pwd = (EditText) getLayoutView().findViewById(RHelper.id("login_input_pwd"));
        cbProtocol = (CheckBox) getLayoutView().findViewById(RHelper.id("cb_protocol"));
        login_btn_pwd = (Button) getLayoutView().findViewById(RHelper.id("login_btn_pwd"));
        login_input_phone = (EditText) getLayoutView().findViewById(RHelper.id("login_input_phone"));
        login_btn_phone = (Button) getLayoutView().findViewById(RHelper.id("login_btn_phone"));

        login_logo = (ImageView) getLayoutView().findViewById(RHelper.id("login_logo"));
        login_user_protocol = (TextView) getLayoutView().findViewById(RHelper.id("login_user_protocol"));
        areaCode = (TextView) getLayoutView().findViewById(RHelper.id("area_code"));
        ivWx = getImageView("iv_wx");
        rlThirdLogin = (RelativeLayout) findViewById("rl_third_login");

        //这里是改变cbProtocol根据switch取反
        cbProtocol.setChecked(!CacheHelper.getHelper().getSwitchInfoBean().getUser_ticked_switch());
        if (CacheHelper.getHelper().getSwitchInfoBean().isSupportWechatLogin()){
            setViewVisible(rlThirdLogin);
        }else {
            setViewGone(rlThirdLogin);
        }
        //用户协议和隐私政策
        SpannableString sp = new SpannableString(context.getResources().getString(RHelper.string("sdk7477_login_user_protocol")));
        // Only the text from index 7 to the end gets the colour here and the click span below; the
        // first seven characters keep the default style. For a 20-character string, characters 7
        // through 19 are coloured and tappable.
        sp.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(RHelper.color("sdk7477_textColorPrimary")))
                , 7, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableColorSpan() {
            @Override
            public void onClick(View widget) {
                // isClickAllowed gates repeated taps, so a quick double tap does not open two
                // copies of WebActivity.
                if (Util.isClickAllowed()) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("WEB_TITLE_ENABLE", true);
                    intent.putExtra("WEB_URL", APIs.H5.USER_PROTOCOL);
                    context.startActivity(intent);
                }
            }
        }, 7, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        login_user_protocol.setText(sp);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable span, so the
        // protocol link would do nothing.
        login_user_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setVerifyResult(boolean result, String token) {
        // A false result does nothing at all: no toast, no SMS request.
        if (result) {
            sendSMS(token);
        }
    }

    public void setSMSCode(String code) {
        // Sends the "code" login type. loginPwdPhone still reads the password field and sends it
        // along.
        loginPwdPhone("code", code);
    }

    private String getPhoneNum() {
        return login_input_phone.getText().toString();
    }

    private String getPwd() {
        return login_input_pwd.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Each login button checks, in order: protocol ticked, phone not empty, isPhone format,
        // length at least 8. The first failure shows a toast and returns. A seven-character number
        // that passes isPhone still fails the length check. The password branch repeats these
        // checks.
        if (v.getId() == login_btn_phone.getId()) {
            if (!cbProtocol.isChecked()) {
                ToastHelper.show("请勾选用户协议及保密协议");
                return;
            }
            //判断手机号是不是空的
            if (TextUtils.isEmpty(getPhoneNum())) {
                ToastHelper.show("手机号码不能为空");
                return;
            }
            //验证手机号码格式
            if (!LxcStringUtils.isPhone(getPhoneNum())) {
                ToastHelper.show("手机号码不能包含其他字符");
                return;
            }
            //判断手机号的长度是否正确
            if (getPhoneNum().length() < 8) {
                ToastHelper.show("请输入正确手机号");
                return;
            }
            //应该跳转到验证码页面
            DisplayBoardParameter dbp = new DisplayBoardParameter();
            // FROM only reaches the image verify board; the direct SMS path below does not use
            // dbp.
            dbp.setStringParameter("FROM", LoginDisplay.TAG);

            // The image captcha board opens only when the switch bean exists and its captcha
            // switch is on. Otherwise the SMS is requested at once with an empty verify token.
            if (null != CacheHelper.getHelper().getSwitchInfoBean()
                    && CacheHelper.getHelper().getSwitchInfoBean().getCaptcha_switch()) {
                DisplayBoardManager.getInstance().openDisplayBoard(context, ImageVerifyDisplay.class, ImageVerifyDisplay.TAG, dbp);
            } else {
                sendSMS("");
            }

        } else if (v.getId() == register_input_pwd_preview.getId()) {
            // showPwd records whether the text is currently shown. The transformation and icon are
            // applied for the opposite state, and then the flag is flipped.
            if (showPwd) {
                login_input_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                register_input_pwd_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_hide"));
            } else {
                login_input_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                register_input_pwd_preview.setImageResource(RHelper.drawable("sdk7477_ic_pass_reveal"));
            }
            showPwd = !showPwd;
        } else if (v.getId() == login_btn_pwd.getId()) {
            if (!cbProtocol.isChecked()) {
                ToastHelper.show("请勾选用户协议及保密协议");
                return;
            }
            //判断手机号是不是空的
            if (TextUtils.isEmpty(getPhoneNum())) {
                ToastHelper.show("手机号码不能为空");
                return;
            }
            //验证手机号码格式
            if (!LxcStringUtils.isPhone(getPhoneNum())) {
                ToastHelper.show("手机号码不能包含其他字符");
                return;
            }
            //判断手机号的长度是否正确
            if (getPhoneNum().length() < 8) {
                ToastHelper.show("请输入正确手机号");
                return;
            }
            //验证密码合法性
            if (TextUtils.isEmpty(getPwd())) {
                ToastHelper.show("密码不能为空");
                return;
            }
            // Passwords shorter than four characters are rejected before any request, so "abc"
            // never reaches the server.
            if (getPwd().length() < 4) {
                ToastHelper.show("密码位数过少");
                return;
            }
            // A password login sends no SMS code, so code is null.
            loginPwdPhone("pwd", null);
        } else if (v.getId() == areaCode.getId()) {
            DisplayBoardManager.getInstance().startDisplayBoard(context, AreaCodeDisplay.class);
        } else if (v.getId() == ivWx.getId()) {
            // WeChat login is also blocked until the protocol box is ticked, but the phone fields
            // are not checked.
            if (!cbProtocol.isChecked()) {
                ToastHelper.show("请勾选用户协议及保密协议");
                return;
            }
            login(TposHelper.Type.WECHAT);
        }
    }

    /**
     * Starts a third-party login and turns its callbacks into UI work. Each callback posts to the
     * UI thread of SDKConfig's activity before it shows a toast or starts the server exchange. On
     * success, WeChat passes wxCode and QQ passes token to getUserInfo; any other type does
     * nothing.
     */
    private void login(TposHelper.Type type) {
        LoginRequestBody requestBody = new LoginRequestBody();
        requestBody.setActivity(context);
        TposHelper.getInstance().login(type, requestBody, new LoginCallback() {
            @Override
            public void onLoginSuccess(TposLoginResponse tposLoginResponse) {
                //登陆成功
                SDKConfig.getInternal().mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type == TposHelper.Type.WECHAT) {
                            getUserInfo(type, tposLoginResponse.wxCode);
                        } else if (type == TposHelper.Type.QQ) {
                            getUserInfo(type, tposLoginResponse.token);
                        }
                    }
                });
            }

            @Override
            public void onLoginCancel(BaseResponse baseResponse) {
                SDKConfig.getInternal().mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.show(baseResponse.errorMessage);
                    }
                });
            }

            @Override
            public void onLoginError(BaseResponse baseResponse) {
                SDKConfig.getInternal().mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.show(baseResponse.errorMessage);
                    }
                });
            }
        });
    }

    /**
     * 第三方登陆
     *
     * @param type 第三方类型
     * @param code 第三方返回的code或token
     */
    private void getUserInfo(TposHelper.Type type, String code) {
        // Exchanges the third-party code with the server for a token and member, then hands them
        // to saveThirdLoginData. A type other than WECHAT or QQ makes no request. Server errors
        // only show the returned message.
        if (type == TposHelper.Type.WECHAT) {
            HttpController.getInstance().wxLogin(code, new HttpUtil.HttpCall<LoginResultBean>() {
                @Override
                public void onSuccess(int status, LoginResultBean data) {
                    saveThirdLoginData(data.token, data.member);
                }

                @Override
                public void onError(int errorCode, String message) {
                    ToastHelper.show(message);
                }
            });
        } else if (type == TposHelper.Type.QQ) {
            HttpController.getInstance().qqLogin(code, new HttpUtil.HttpCall<LoginResultBean>() {
                @Override
                public void onSuccess(int status, LoginResultBean data) {
                    saveThirdLoginData(data.token, data.member);
                }

                @Override
                public void onError(int errorCode, String message) {
                    ToastHelper.show(message);
                }
            });
        }
    }

    public void sendSMS(String token) {
        // Requests an SMS with purpose "phonecode". The area code comes from getAreaCode, so a
        // label without "+" sends an empty area code.
        HttpController.getInstance().sendSMS(getAreaCode(), getPhoneNum(), token, "phonecode", new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int code, PublicBean data) {
                DisplayBoardParameter dbp = new DisplayBoardParameter();
                // The phone number is read again when the response arrives, so an edit made while
                // the request is in flight changes what the SMS board receives.
                dbp.setStringParameter("DATA", getPhoneNum());
                dbp.setStringParameter("AREA_CODE", getAreaCode());
                dbp.setIntParameter("FLAG", 1);
                DisplayBoardManager.getInstance().openDisplayBoard(context, SMSVerifyDisplay.class, SMSVerifyDisplay.TAG, dbp);

            }

            @Override
            public void onError(int errorCode, String message) {
                ToastHelper.show(message);
            }
        });
    }

    private String getAreaCode() {
        // Strips a leading "+" from the label: "+86" gives "86". A label that is empty or lacks
        // the "+" gives "".
        String code = areaCode.getText().toString().trim();
        if (TextUtils.isEmpty(code) || !code.startsWith("+")) {
            return "";
        } else {
            return code.substring(1);
        }
    }

    /**
     * 设置区号
     *
     * @param code 区号，不含"+"
     */
    public void setAreaCode(String code) {
        // A null or empty code is ignored, so the previous label and AREA_CODE stay. The code
        // "852" is shown as "+852".
        if (!TextUtils.isEmpty(code)) {
            AREA_CODE = code;
            areaCode.setText(String.format("+%s", code));
        }
    }

    private void loginPwdPhone(String loginType, String code) {
        // loginType is "pwd" with a null code, or "code" with the SMS code. The current phone and
        // password fields are sent in both cases, and every success goes to saveLoginData.
        HttpController.getInstance().loginPhone(loginType, getPhoneNum(), code, getPwd(), new HttpUtil.HttpCall<LoginResultBean>() {
            @Override
            public void onSuccess(int code, LoginResultBean data) {
                saveLoginData(data.token, data.member);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastHelper.show(message);
            }
        });
    }


    /**
     * 保存数据，中转登录Display 所以要关闭登录Display
     *
     * @param token  token
     * @param member member
     */
    private void saveLoginData(String token, LoginBean member) {
        // With no member the login stops here after a log line. No toast is shown, and the login
        // board stays open.
        if (member == null) {
            Log.e("MiniGameSDK", "用户信息为空");
            return;
        }
        // AUTO_LOGIN is saved before the database insert. Any exception from the DAO is swallowed,
        // so the login still completes without a local record.
        SPUtil.save("AUTO_LOGIN", true);
        try {
            LoginInfoDao loginInfoDao = new LoginInfoDao(SDKConfig.getInternal().mActivity);
            // The password field is copied into member before the insert. For an SMS login this is
            // whatever the field holds, which may be empty.
            member.pwd = getPwd();
            loginInfoDao.insert(member);
        } catch (Exception ignored) {
        }

        SPUtil.save("TOKEN", token);
        SPUtil.save("UID", member.uid);
        SPUtil.save("USER_NAME", member.username);
        // PHONE comes from the input field at save time, not from the server response.
        SPUtil.save("PHONE", getPhoneNum());

        LoginResult result = new LoginResult();
        result.setUid(member.uid);
        result.setAuth(member.auth);
        result.setUsername(member.username);
        // isLogin is set before analytics, the user info update and the login notifier, so those
        // already see a logged-in state.
        SDKConfig.getInternal().isLogin = true;
        // 数据收集
        AnalysisHelper.getInstance().onLoginByPhone(context, member.uid, member.username);
        SDKConfig.getInternal().updateUserInfo(member);
        YXSDK.getInstance().showPublishDialog();
        SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(result);

        SDKConfig.getInternal().getAfterLoginNotice();
        // Closing the board registered under LoginDisplay.TAG comes last, after the listeners have
        // been told about the login.
        DisplayBoardManager.getInstance().closeDisplayBoard(LoginDisplay.TAG);
    }


    /**
     * Works like saveLoginData, but writes AUTO_LOGIN after the database insert and does not save
     * PHONE. It also reports to the same onLoginByPhone analytics call and tries to start the time
     * upload described below.
     */
    private void saveThirdLoginData(String token, LoginBean member) {
        if (member == null) {
            Log.e("MiniGameSDK", "用户信息为空");
            return;
        }

        try {
            LoginInfoDao loginInfoDao = new LoginInfoDao(SDKConfig.getInternal().mActivity);
            member.pwd = getPwd();
            loginInfoDao.insert(member);
        } catch (Exception ignored) {
        }

        SPUtil.save("AUTO_LOGIN", true);
        SPUtil.save("TOKEN", token);
        SPUtil.save("UID", member.uid);
        SPUtil.save("USER_NAME", member.username);

        LoginResult result = new LoginResult();
        result.setUid(member.uid);
        result.setAuth(member.auth);
        result.setUsername(member.username);
        SDKConfig.getInternal().isLogin = true;
        // 数据收集
        AnalysisHelper.getInstance().onLoginByPhone(context, member.uid, member.username);
        SDKConfig.getInternal().updateUserInfo(member);
        YXSDK.getInstance().showPublishDialog();
        SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(result);

        try {
            // Reflective call to startTimeUpload on MiniGameAPI's singleton. If the class is
            // absent or either invocation throws, the exception is caught, only a debug line is
            // logged, and the login carries on.
            Class<?> aClass = Class.forName("com.lanrenia.minigame.api.MiniGameAPI");
            Object instance = MethodUtils.invokeStaticMethod(aClass,"getInstance");
            MethodUtils.invokeMethod(instance,"startTimeUpload",CacheHelper.getHelper().getApplicationContext());
        } catch (Exception e) {
            try{
                Log.d(TAG,"缺少MiniGameAPI");
            }catch (Exception ee){
                ee.printStackTrace();
            }
        }

        // The after-login notice and the closing of the login board run whether or not the
        // reflective call above succeeded.
        SDKConfig.getInternal().getAfterLoginNotice();
        DisplayBoardManager.getInstance().closeDisplayBoard(LoginDisplay.TAG);
    }

}
