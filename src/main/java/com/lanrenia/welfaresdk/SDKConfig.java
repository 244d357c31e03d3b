/*
 * Holds process-wide SDK state in one lazily created instance: the current activity, the login
 * flag, init params and the selected service. init stores app settings into preferences and sets
 * the activity that every board, dialog and web page opened here is attached to. The refresh
 * methods request data through HttpController, put the result in CacheHelper and broadcast it to
 * all boards with sendMsgAll. The anti-addiction path runs from refreshUserInfoAndSetAntiAddition
 * through updateUserInfo to updateUserAction or checkAndVerify. It ends in onVerifySuccess or
 * onVerifyFailure, the ID verify board, or a countdown that leads to an exit dialog.
 */
package com.lanrenia.welfaresdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lanrenia.minigame.utils.AppUtil;
import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.data.bean.GameServiceBean;
import com.lanrenia.welfaresdk.data.bean.LoginBean;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.data.bean.WelfareActInfoBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.helper.timer.CountDownListener;
import com.lanrenia.welfaresdk.helper.timer.CountingDownTimerHelper;
import com.lanrenia.welfaresdk.modules.account.login.AutoLoginDisplay;
import com.lanrenia.welfaresdk.modules.account.login.LoginDisplay;
import com.lanrenia.welfaresdk.modules.account.phone.BindPhoneDisplay;
import com.lanrenia.welfaresdk.modules.account.pwd.ChangePasswordDisplay;
import com.lanrenia.welfaresdk.modules.account.pwd.ChangePayPasswordDisplay;
import com.lanrenia.welfaresdk.modules.account.pwd.ResetPayPwdDisplay;
import com.lanrenia.welfaresdk.modules.home.HomeDisplay;
import com.lanrenia.welfaresdk.modules.kefu.SettingDisplayBoard;
import com.lanrenia.welfaresdk.modules.verify.IDVerifyDisplay;
import com.lanrenia.welfaresdk.net.APIs;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.utils.DialogUtils;
import com.lanrenia.welfaresdk.widget.ui.WebActivity;

public class SDKConfig {
    //测试模式
    public boolean isDebug = false;
    /**
     * Null until init runs; the board-opening methods and isActive read it, and volatile makes a
     * new activity visible to other threads.
     */
    public volatile Activity mActivity;
    public String appId; //APPID
    //是否登录
    public boolean isLogin = false;
    public InitParams initParams;
    private static SDKConfig _internal;
    /**
     * Starts as the placeholder from getNoneServiceBean rather than null, so readers need no null
     * check before a service is chosen.
     */
    public volatile GameServiceBean gameServiceBean = GameServiceBean.getNoneServiceBean();

    private SDKConfig() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SDKConfig getInternal() {
        if (_internal == null) {
            _internal = new SDKConfig();
        }
        return _internal;
    }

    /**
     * params must be non-null because getAppID is called without a check. SPUtil.save takes its
     * context from CacheHelper, so that helper needs an application context before init. The four
     * TT and KS keys are always overwritten with empty strings, which erases values left from an
     * earlier run.
     */
    public void init(Activity mActivity, InitParams params) {
        this.mActivity = mActivity;
        appId = params.getAppID();
        SPUtil.save(SPUtil.Key.SPKEY_APP_ID, params.getAppID());
        SPUtil.save(SPUtil.Key.SPKEY_PLATFORM, params.getPlatform());
        SPUtil.save(SPUtil.Key.SPKEY_TG_KEY, params.getTgKey());
        SPUtil.save(SPUtil.Key.SPKEY_TT_APPNAME,"");
        SPUtil.save(SPUtil.Key.SPKEY_TT_APPID,"");
        SPUtil.save(SPUtil.Key.SPKEY_KS_APPNAME,"");
        SPUtil.save(SPUtil.Key.SPKEY_KS_APPID,"");
        initDebugConfig();
    }

    private void initDebugConfig(){
        isDebug = ModuleUtil.isDebug();
    }

    /**
     * Picks one of three boards. Logged in with a cached user opens home. Otherwise AUTO_LOGIN
     * true plus a non-empty TOKEN opens auto-login. Anything else opens the login board; for
     * example, AUTO_LOGIN true with an absent TOKEN (read as "") gives LoginDisplay.
     */
    public void floatViewClick(){
        if (CacheHelper.getHelper().getUserInfo() == null || !SDKConfig.getInternal().isLogin) {
            //没有用户信息，未登录，进入登录 或者 自动登录
            if (SPUtil.get(SPUtil.Key.AUTO_LOGIN, false) && !TextUtils.isEmpty(SPUtil.get(SPUtil.Key.TOKEN))){
                DisplayBoardManager.getInstance().openDisplayBoard(SDKConfig.this.mActivity, AutoLoginDisplay.class, AutoLoginDisplay.TAG, null);
            }else {
                DisplayBoardManager.getInstance().openDisplayBoard(SDKConfig.this.mActivity, LoginDisplay.class, LoginDisplay.TAG, null);
            }
        } else {
            //账号已经登录，跳转主页面
            DisplayBoardManager.getInstance().openDisplayBoard(SDKConfig.this.mActivity, HomeDisplay.class, HomeDisplay.TAG, null);
        }
    }

    /**
     * Same choice as floatViewClick, except that a logged-in user gets no board at all.
     */
    public void openLoginView(){
        if (CacheHelper.getHelper().getUserInfo() == null || !SDKConfig.getInternal().isLogin) {
            //没有用户信息，未登录，进入登录 或者 自动登录
            if (SPUtil.get(SPUtil.Key.AUTO_LOGIN, false) && !TextUtils.isEmpty(SPUtil.get(SPUtil.Key.TOKEN))){
                DisplayBoardManager.getInstance().openDisplayBoard(SDKConfig.this.mActivity, AutoLoginDisplay.class, AutoLoginDisplay.TAG, null);
            }else {
                DisplayBoardManager.getInstance().openDisplayBoard(SDKConfig.this.mActivity, LoginDisplay.class, LoginDisplay.TAG, null);
            }
        }
    }

    /**
     * On success the bean is cached and sent to every board under GAME_INFO_USER; on error only a
     * log line is written and the cached bean stays as it was.
     */
    public void refreshActInfo(){
        HttpController.getInstance().getWelfareActInfo(new HttpUtil.HttpCall<WelfareActInfoBean>() {
            @Override
            public void onSuccess(int code, WelfareActInfoBean bean) {
                CacheHelper.getHelper().setWelfareBean(bean);
                DisplayBoardManager.getInstance().sendMsgAll(Constant.GAME_INFO_USER,bean);
            }

            @Override
            public void onError(int code, String msg) {
                Log.i("TAG", "onError: ");
            }
        });
    }

    /**
     * UID and USER_NAME come from preferences and are "" when never saved. A null bean returns
     * without any broadcast; otherwise boards receive USER_INFO with true on success or false on
     * error.
     */
    public void refreshUserInfo(){
        HttpController.getInstance().getUserInfo(SPUtil.get(SPUtil.Key.UID), SPUtil.get(SPUtil.Key.USER_NAME), new HttpUtil.HttpCall<LoginBean>() {
            @Override
            public void onSuccess(int code, LoginBean bean) {
                if (bean == null) {
                    return;
                }
                CacheHelper.getHelper().setUserInfo(bean);
                // Saves the phone only when it is non-empty, so a blank value from the server does
                // not erase a stored number.
                if (!TextUtils.isEmpty(bean.phone)) {
                    SPUtil.save(SPUtil.Key.PHONE, bean.phone);
                }
                DisplayBoardManager.getInstance().sendMsgAll(Constant.USER_INFO,true);
            }

            @Override
            public void onError(int code, String msg) {
                DisplayBoardManager.getInstance().sendMsgAll(Constant.USER_INFO,false);
            }
        });
    }

    /**
     * Same request as refreshUserInfo, but it goes on into the anti-addiction check. A null bean
     * or an error reports onVerifyFailure straight away, and a null bean also skips the USER_INFO
     * broadcast.
     */
    public void refreshUserInfoAndSetAntiAddition(){
        HttpController.getInstance().getUserInfo(SPUtil.get(SPUtil.Key.UID), SPUtil.get(SPUtil.Key.USER_NAME), new HttpUtil.HttpCall<LoginBean>() {
            @Override
            public void onSuccess(int code, LoginBean bean) {
                if (bean == null) {
                    YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifyFailure();
                    return;
                }
                CacheHelper.getHelper().setUserInfo(bean);
                if (!TextUtils.isEmpty(bean.phone)) {
                    SPUtil.save(SPUtil.Key.PHONE, bean.phone);
                }
                DisplayBoardManager.getInstance().sendMsgAll(Constant.USER_INFO,true);
                // updateUserInfo caches the same bean again, then requests the anti-addiction
                // status.
                updateUserInfo(bean);
            }

            @Override
            public void onError(int code, String msg) {
                DisplayBoardManager.getInstance().sendMsgAll(Constant.USER_INFO,false);
                YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifyFailure();
            }
        });
    }

    /**
     * On success it caches coin_money and broadcasts GAME_COIN true; on error it broadcasts false
     * and leaves the cached coin unchanged.
     */
    public void refreshGameCoin(){
        HttpController.getInstance().getGameCoin(new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int code, PublicBean bean) {
                CacheHelper.getHelper().setGameCoin(bean.coin_money);
                DisplayBoardManager.getInstance().sendMsgAll(Constant.GAME_COIN,true);
            }

            @Override
            public void onError(int code, String msg) {
                DisplayBoardManager.getInstance().sendMsgAll(Constant.GAME_COIN,false);
            }
        });
    }

    /**
     * The user is cached before the request so that checkAndVerify and updateUserAction read this
     * user. A null response or an error falls back to checkAndVerify, and an error also shows the
     * server's message as a toast.
     */
    public void updateUserInfo(LoginBean info) {
        CacheHelper.getHelper().setUserInfo(info);
        HttpController.getInstance().getAntiAddition(new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int code, PublicBean bean) {
                if (bean == null) {
                    checkAndVerify();
                    return;
                }

                // verify_type is persisted only when a response bean arrived.
                SPUtil.save(SPUtil.Key.VERIFY_TYPE, bean.verify_type);
                updateUserAction(bean);
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.show(msg);
                checkAndVerify();
            }
        });
    }

    /**
     * Requires a cached user. A verified user, or an unverified one while the ID-verify switch is
     * off, gets onVerifySuccess. An unverified user with the switch on gets the IDVerifyDisplay
     * board and no callback from here.
     */
    private void checkAndVerify() {
        if (!CacheHelper.getHelper().getUserInfo().isVerify()) {
            if (CacheHelper.getHelper().getSwitchInfoBean().isOpenIDVerify()) {
                DisplayBoardManager.getInstance().startDisplayBoard(getInternal().mActivity, IDVerifyDisplay.class);
            } else {
                YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifySuccess();
            }
        } else {
            YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifySuccess();
        }
    }

    /**
     * With anti-addiction on, an unverified user is sent to ID verification, a verified minor
     * enters restricted mode and gets onVerifyFailure, and a verified adult gets onVerifySuccess.
     * With it off, the decision falls to checkAndVerify.
     */
    private void updateUserAction(PublicBean bean) {
        if (bean.isOpenAntiAddition()) {
            if (!CacheHelper.getHelper().getUserInfo().isVerify()) {
                DisplayBoardManager.getInstance().startDisplayBoard(getInternal().mActivity, IDVerifyDisplay.class);
            } else if (!CacheHelper.getHelper().getUserInfo().isAdult()) {
                // The restriction (exit dialog or countdown) is set up before the failure callback
                // fires.
                startAntiAddictionMode(bean);
                YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifyFailure();
            } else {
                YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifySuccess();
            }
        } else {
            checkAndVerify();
        }
    }

    /**
     * Three outcomes: unlimited does nothing, no remaining play time shows the exit dialog at
     * once, and otherwise a countdown shows it when time runs out.
     */
    private void startAntiAddictionMode(PublicBean bean) {
        if (bean.isUnlimited()) {
            return;
        }
        if (!bean.hasPlayTime()) {
            showAntiAdditionExitDialog();
        } else {
            // The listener is set before the timer starts; only onFinish acts, and the tick
            // callback is ignored.
            CountingDownTimerHelper.getInstance().setCountDownListener(new CountDownListener() {
                @Override
                public void onCount(long time) {
                }

                @Override
                public void onFinish() {
                    showAntiAdditionExitDialog();
                }
            });
            // Total is 1000 * (10 + left_time) ms with a tick every 1000 ms; for example,
            // left_time 50 gives 60000 ms, so the dialog appears 60 ticks later.
            CountingDownTimerHelper.getInstance().startCountDownTime(1000 * (10+bean.left_time), 1000);
        }
    }

    /**
     * Only the sure button acts: it ends the game process through the application context. The
     * cancel label is null and its callback does nothing.
     */
    private void showAntiAdditionExitDialog() {
        DialogUtils.showDialog(mActivity, "防沉迷提示", "依据法律法规，此时间我司不得向未成年人提供游戏服务，请谅解！", "关闭", null, new DialogUtils.DialogButtonClickListener() {
            @Override
            public void sureButtonClick() {
                AppUtil.exitGameProcess(mActivity.getApplicationContext());
            }

            @Override
            public void cancelButtonClick() {
            }
        });
    }

    /**
     * Forget mode opens the web page; otherwise ChangePasswordDisplay opens with TYPE set to 1.
     */
    public void startResetPwd(boolean isForgetMode) {
        if (isForgetMode) {
            jumpToForgetPage();
        } else {
            DisplayBoardParameter parameter = new DisplayBoardParameter();
            parameter.setIntParameter(Constant.TYPE, 1);
            DisplayBoardManager.getInstance().openDisplayBoard(mActivity, ChangePasswordDisplay.class, ChangePasswordDisplay.TAG, parameter);
        }
    }

    private void jumpToForgetPage(){
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra(Constant.WEB_TITLE_ENABLE, true);
        // "WEB_URL" is a literal key rather than a Constant, so WebActivity must read that exact
        // string.
        intent.putExtra("WEB_URL", APIs.H5.FORGET_PASSWORD);
        mActivity.startActivity(intent);
    }

    /**
     * Without a bound phone the bind-phone board opens. With a bound phone, coin_sec_pwd equal to
     * 1 opens the reset board, and any other value, for example 0, opens the change-pay-password
     * board.
     */
    public void startResetPayPwd() {
        if (CacheHelper.getHelper().getUserInfo().isBindPhone()) {
            if (CacheHelper.getHelper().getUserInfo().coin_sec_pwd == 1) {
                DisplayBoardManager.getInstance().openDisplayBoard(mActivity, ResetPayPwdDisplay.class);
            } else {
                DisplayBoardManager.getInstance().openDisplayBoard(mActivity, ChangePayPasswordDisplay.class);
            }
        } else {
            DisplayBoardManager.getInstance().openDisplayBoard(mActivity, BindPhoneDisplay.class);
        }
    }

    public void getAfterLoginNotice(){
    }

    /**
     * Click counts per type that persist across calls until both reach 10, when both reset to 0.
     */
    int debugClickCount1 = 0;
    int debugClickCount2 = 0;

    /**
     * 设置debug信息的功能
     * clickType 1 或者 2
     */
    public void cDebug(int clickType) {
        // For example, nine type-1 clicks show the one-more toast. The toast fires whenever a
        // count sits at exactly 9, even on a click of the other type. The settings board opens
        // only once both counts are at least 10, and a clickType other than 1 or 2 changes nothing
        // but can still re-show the toast.
        if (clickType == 1) {
            debugClickCount1 += 1;
        }
        if (clickType == 2) {
            debugClickCount2 += 1;
        }
        if ((10 - debugClickCount1) == 1) {
            ToastHelper.show("还需点击1次");
        }
        if ((10 - debugClickCount2) == 1) {
            ToastHelper.show("还需点击1次");
        }
        if (debugClickCount1 >= 10 && debugClickCount2 >= 10) {
            DisplayBoardManager.getInstance().startDisplayBoard(mActivity, SettingDisplayBoard.class);
            debugClickCount1 = 0;
            debugClickCount2 = 0;
        }
    }

    /**
     * Reads only the login flag and does not check for a cached user, unlike floatViewClick.
     */
    public boolean isValidUser(){
        return this.isLogin;
    }

    /**
     * True only when an activity is set and is neither finishing nor destroyed.
     */
    public boolean isActive(){
        return mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed();
    }
}
