package com.lanrenia.welfaresdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.net.ServerSetting;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.api.listener.PayNotifier;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.modules.account.login.LoginDisplay;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Set-up for the pay, password, withdraw, personal-centre and debug screen tests, shaped like
 * WelfareTestSupport (screens1) so the tests can move to it: the stand-in server with the setting
 * pointed at it, the SDK started the way the game starts it, a player signed in through the login
 * board, and what the game's PayNotifier heard ("success:cp:sp", "cancel:cp", "failed:cp:msg").
 */
public class Screens2Support {
    public final StandInServer server;
    public Activity activity;
    public StandInServer.Account account;
    public final List<String> pays = new ArrayList<>();

    public Screens2Support() throws Exception {
        server = StandInServer.startOnFreePort();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        SDKConfig.getInternal().isLogin = false;
    }

    /** Starts the SDK as the game does and resumes the activity; a debuggable build shows the SDK log (isShowSMLog). */
    public Screens2Support init(boolean debuggable) {
        if (debuggable) {
            android.app.Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags
                    |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
            app.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        }
        InitParams params = new InitParams();
        params.gid = "170";
        MiniGameAPI.getInstance().initApplication(RuntimeEnvironment.getApplication(), params);
        // PayWrapper registers its pay receiver once per process; each test has a new application
        try {
            java.lang.reflect.Field f = com.lanrenia.welfaresdk.pay.PayWrapper.class.getDeclaredField("mWapPayBroadcastReceiver");
            f.setAccessible(true);
            f.set(com.lanrenia.welfaresdk.pay.PayWrapper.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiniGameAPI.getInstance().onCreate(activity);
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
        MiniGameAPI.getInstance().onResume(activity);
        return this;
    }

    /** Init if not done, then signs an adult player (phone, password, pay code as given) in on the login board. */
    public Screens2Support login(String phone, String secPwd) throws Exception {
        if (activity == null) {
            init(false);
        }
        account = new StandInServer.Account();
        account.uid = "30001";
        account.username = "player30001";
        account.password = "secret1";
        account.phone = phone;
        account.secPwd = secPwd;
        account.adultAuth = 2;
        account.coins = 100;
        server.accounts.put(account.username, account);
        await(() -> showing(LoginDisplay.class));
        Object login = ((LoginDisplay) board(LoginDisplay.class)).getBaseView();
        java.lang.reflect.Field pageField = login.getClass().getDeclaredField("mAccountLoginView");
        pageField.setAccessible(true);
        View page = ((BaseView) pageField.get(login)).getLayoutView();
        ((TextView) view(page, "login_input_account")).setText(account.username);
        ((TextView) view(page, "login_input_pwd")).setText(account.password);
        view(page, "login_btn_phone").performClick();
        if (!await(() -> SDKConfig.getInternal().isLogin && CacheHelper.getHelper().getUserInfo() != null)) {
            throw new AssertionError("login did not finish");
        }
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        idle();
        return this;
    }

    public void stop() {
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        idle();
        SDKConfig.getInternal().isLogin = false;
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, 50 ms of its clock a step, until done holds, at most 10 s. */
    public static boolean await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T extends DisplayBoard<?>> T board(Class<T> cls) {
        return (T) DisplayBoardManager.getInstance().getDisplayBoard(cls.getSimpleName());
    }

    public static boolean showing(Class<? extends DisplayBoard<?>> cls) {
        DisplayBoard<?> b = board(cls);
        return b != null && b.isShowing();
    }

    public static <T extends View> T view(DisplayBoard<? extends BaseView> board, String idName) {
        return board.getBaseView().getView(idName);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(View root, String idName) {
        return (T) root.findViewById(RHelper.id(idName));
    }

    public static void type(DisplayBoard<? extends BaseView> board, String idName, String text) {
        ((TextView) view(board, idName)).setText(text);
    }
}
