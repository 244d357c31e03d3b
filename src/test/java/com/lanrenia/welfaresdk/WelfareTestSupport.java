package com.lanrenia.welfaresdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyListener;
import com.lanrenia.minigame.net.ServerSetting;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.api.SDKException;
import com.lanrenia.welfaresdk.api.bean.LoginResult;
import com.lanrenia.welfaresdk.api.listener.LoginNotifier;
import com.lanrenia.welfaresdk.api.listener.PayNotifier;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.FloatHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.modules.account.login.LoginDisplay;
import com.lanrenia.welfaresdk.pay.PayWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared set-up for tests of the welfare SDK's jobs: the stand-in server with the setting pointed at
 * it, the SDK initialised the way the game does it (MiniGameAPI.initApplication, then onCreate on an
 * activity), a player signed in through the login board, and what the game's listeners were told.
 */
public class WelfareTestSupport {
    public final StandInServer server;
    public Activity activity;
    public final List<LoginResult> logins = new ArrayList<>();
    public final List<String> loginFailures = new ArrayList<>();
    /** "ok" or "fail", one per AntiAdditionVerifyListener call. */
    public final List<String> verifies = new ArrayList<>();
    /** What the PayNotifier heard: "success:cp:sp", "cancel:cp", "failed:cp:msg". */
    public final List<String> pays = new ArrayList<>();
    public StandInServer.Account account;

    public WelfareTestSupport() throws Exception {
        server = StandInServer.startOnFreePort();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        // the SDK's singletons outlive a test; start each one logged out with no board open
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        SDKConfig.getInternal().isLogin = false;
        // the float ball's 2 s throttle is kept on the looper clock, which starts again each test
        Field lastShow = FloatHelper.class.getDeclaredField("lastShowTime");
        lastShow.setAccessible(true);
        lastShow.setLong(FloatHelper.getInstance(), 0);
        // PayWrapper registers its pay receiver once per process; each test has a new application
        Field receiver = PayWrapper.class.getDeclaredField("mWapPayBroadcastReceiver");
        receiver.setAccessible(true);
        receiver.set(PayWrapper.getInstance(), null);
    }

    /** Starts the SDK as the game does; set server.switches before. */
    public WelfareTestSupport init() {
        InitParams params = new InitParams();
        params.gid = "170";
        return init(params);
    }

    /** As init(), with the game's own InitParams (ad ids, keys). */
    public WelfareTestSupport init(InitParams params) {
        MiniGameAPI.getInstance().initApplication(RuntimeEnvironment.getApplication(), params);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiniGameAPI.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(LoginResult result) {
                logins.add(result);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(SDKException e) {
                loginFailures.add(String.valueOf(e));
            }
        });
        MiniGameAPI.getInstance().onCreate(activity);
        MiniGameAPI.getInstance().setAntiAdditionVerifyListener(new AntiAdditionVerifyListener() {
            @Override
            public void onVerifySuccess() {
                verifies.add("ok");
            }

            @Override
            public void onVerifyFailure(int code, String msg) {
                verifies.add("fail");
            }
        });
        MiniGameAPI.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String orderID, String productID, String info) {
                pays.add("success:" + orderID + ":" + info);
            }

            @Override
            public void onFailed(String orderID, String msg, String info) {
                pays.add("failed:" + orderID + ":" + msg);
            }

            @Override
            public void onCancel(String orderID) {
                pays.add("cancel:" + orderID);
            }
        });
        return this;
    }

    /** Init, then resumes the activity; a debuggable build shows the SDK log (isShowSMLog). */
    public WelfareTestSupport start(boolean debuggable) {
        if (debuggable) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags
                    |= ApplicationInfo.FLAG_DEBUGGABLE;
            app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        }
        init();
        MiniGameAPI.getInstance().onResume(activity);
        return this;
    }

    /** Start if not done, then signs an adult player (phone, password, pay code as given) in on the login board. */
    public WelfareTestSupport login(String phone, String secPwd) throws Exception {
        if (activity == null) {
            start(false);
        }
        account = signIn(server, phone, secPwd);
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        idle();
        return this;
    }

    /** Adds an adult account (phone, pay code as given) to the server and signs it in on the login board once it shows. */
    public static StandInServer.Account signIn(StandInServer server, String phone, String secPwd) throws Exception {
        StandInServer.Account account = new StandInServer.Account();
        account.uid = "30001";
        account.username = "player30001";
        account.password = "secret1";
        account.phone = phone;
        account.secPwd = secPwd;
        account.adultAuth = 1;
        account.coins = 100;
        server.accounts.put(account.username, account);
        await(() -> showing(LoginDisplay.class));
        Object login = board(LoginDisplay.class).getBaseView();
        Field pageField = login.getClass().getDeclaredField("mAccountLoginView");
        pageField.setAccessible(true);
        View page = ((BaseView) pageField.get(login)).getLayoutView();
        ((TextView) view(page, "login_input_account")).setText(account.username);
        ((TextView) view(page, "login_input_pwd")).setText(account.password);
        view(page, "login_btn_phone").performClick();
        if (!await(() -> SDKConfig.getInternal().isLogin && CacheHelper.getHelper().getUserInfo() != null)) {
            throw new AssertionError("login did not finish");
        }
        return account;
    }

    public void stop() {
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        idle();
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the main looper holds for the next ms of its clock (delays, timers). */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper, 50 ms of its clock a step, until done holds, at most 10 s; answers whether it came. */
    public static boolean await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idleFor(50);
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The board shown under its TAG (its simple class name), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends DisplayBoard<?>> T board(Class<T> cls) {
        return (T) DisplayBoardManager.getInstance().getDisplayBoard(cls.getSimpleName());
    }

    /** The dialog shown last (a board kept under another TAG, such as AreaCodeDisplay's). */
    public static Dialog latestBoard() {
        return ShadowDialog.getLatestDialog();
    }

    public static boolean showing(Class<? extends DisplayBoard<?>> cls) {
        DisplayBoard<?> b = board(cls);
        return b != null && b.isShowing();
    }

    /** A view of a shown board, by its id name. */
    public static <T extends View> T view(DisplayBoard<? extends BaseView> board, String idName) {
        return board.getBaseView().getView(idName);
    }

    /** A view anywhere under root, by its id name. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(View root, String idName) {
        return (T) root.findViewById(RHelper.id(idName));
    }

    public static void type(DisplayBoard<? extends BaseView> board, String idName, String text) {
        ((TextView) view(board, idName)).setText(text);
    }
}
