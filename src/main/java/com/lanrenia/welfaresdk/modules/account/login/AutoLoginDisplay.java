/*
 * Transitional board shown while a saved account logs in automatically. On creation it looks up
 * the stored login record for the last saved UID. If a record exists, it registers a timer
 * observer that, once the tick count passes 1, sends the saved username and password to the
 * auto-login endpoint; if not, it switches straight to LoginDisplay. On success it stores the
 * token, uid and username, notifies the SDK login listener and closes both this board and
 * LoginDisplay. A failure or the change-account button switches to LoginDisplay, and onDestroy
 * detaches the timer so a closed board never sends the request.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.lanrenia.minigame.utils.reflect.MethodUtils;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.LoginResult;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.LoginBean;
import com.lanrenia.welfaresdk.data.bean.LoginResultBean;
import com.lanrenia.welfaresdk.data.db.LoginInfoDao;
import com.lanrenia.welfaresdk.helper.AnalysisHelper;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.timer.TimerManagerHelper;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;

/**自动登录过度页
 */
public class AutoLoginDisplay extends DisplayBoard<AutoLoginView> {

    public static String TAG = "AutoLoginDisplay";

    /**
     * Held in a field so the observer can unregister itself, and so onDestroy can remove it if the
     * board closes before it fires.
     */
    TimerManagerHelper.TimerObserver timer;


    public AutoLoginDisplay(Context mContext) {
        super(mContext);
    }

    @Override
    public AutoLoginView bindBaseView() {
        return new AutoLoginView(getOwnerActivity());
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {

        // Opening LoginDisplay before closing this board keeps a login UI on screen throughout the
        // switch.
        getBaseView().btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), LoginDisplay.class);
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
            }
        });

        // The UID read here is the one saved by a previous successful auto-login below, so a run
        // with no saved record goes straight to manual login.
        final LoginBean b = new LoginInfoDao(SDKConfig.getInternal().mActivity)
                .findToId(SPUtil.get("UID"));

        if (b != null) {
            timer = new TimerManagerHelper.TimerObserver() {
                @Override
                public void onNotice(int count) {
                    // Waits past the first tick before logging in, then removes itself so later
                    // ticks don't send the request again.
                    if (count > 1) {
                        autoLogin(b.username, b.pwd);
                        TimerManagerHelper.getInstance().removeObserver(timer);
                    }
                }
            };
            TimerManagerHelper.getInstance().addObserver(getOwnerActivity(), timer);
        } else {
            DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), LoginDisplay.class);
            DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
        }
    }


    @Override
    public void onDestroy() {
        if (timer != null) {
            TimerManagerHelper.getInstance().removeObserver(timer);
        }
    }

    /**
     * 自动登录
     *
     * @param account
     * @param passwd
     */
    private void autoLogin(final String account, final String passwd) {
        HttpController.getInstance()
                .autoLogin(account, passwd, new HttpUtil.HttpCall<LoginResultBean>() {
                    @Override
                    public void onSuccess(int code, LoginResultBean data) {
                        // The session is persisted here: the UID saved below is what onCreate
                        // looks up on the next launch, and the username in the stored login record
                        // is refreshed from the server reply.
                        LoginBean member = data.member;

                        SPUtil.save("AUTO_LOGIN", true);
                        LoginInfoDao dao = new LoginInfoDao(SDKConfig.getInternal().mActivity);
                        dao.updateForKey(member.uid, "username", member.username);
                        SPUtil.save("TOKEN", data.token);
                        SPUtil.save("UID", member.uid);
                        SPUtil.save("USER_NAME", member.username);

                        // The result handed to the game's login listener carries only uid, auth
                        // and username.
                        LoginResult results = new LoginResult();
                        results.setUid(member.uid);
                        results.setAuth(member.auth);
                        results.setUsername(member.username);

                        SDKConfig.getInternal().isLogin = true;
                        YXSDK.getInstance().showPublishDialog();
                        SDK7477Notifier.getInstance().getLoginNotifier()
                                .onSuccess(results);

                        // MiniGameAPI is looked up by name, so play-time upload starts only when
                        // that class is present; a missing class or failed call just logs, and
                        // login carries on.
                        try {
                            //启动游戏时长统计
                            Class<?> apiClass = Class
                                    .forName("com.lanrenia.minigame.api.MiniGameAPI");
                            Object o = MethodUtils.invokeStaticMethod(apiClass,
                                    "getInstance");
                            MethodUtils.invokeMethod(o, "startTimeUpload",
                                    CacheHelper.getHelper().getApplicationContext());
                        } catch (Exception e) {
                            try {
                                //没有游戏时长统计入口时，暂时不处理
                                Log.d(TAG, "缺少MiniGameAPI");
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                        // Closes LoginDisplay too, in case it is open, so a successful login
                        // leaves no login UI behind.
                        DisplayBoardManager.getInstance().closeDisplayBoard(LoginDisplay.TAG);

                        AnalysisHelper.getInstance()
                                .onAccountLogin(AutoLoginDisplay.this.getContext(), member.uid, member.username);

                        SDKConfig.getInternal().updateUserInfo(member);

                        // 获取登录后的公告
                        SDKConfig.getInternal().getAfterLoginNotice();

                        //保存用户信息
                        SPUtil.save("login_content",
                                new Gson().toJson(member));

                        // This board is closed last, after the user info, notice fetch and saved
                        // login content are handled.
                        DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                    }

                    @Override
                    public void onError(int code, String error) {
                        //登录失败--打开登录窗口
                        DisplayBoardManager.getInstance()
                                .openDisplayBoard(getOwnerActivity(), LoginDisplay.class);
                        DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                    }
                });
    }
}
