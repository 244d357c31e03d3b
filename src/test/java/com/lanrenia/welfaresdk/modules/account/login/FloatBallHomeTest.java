/*
 * Exercises the float ball and the home board for an account that already has an ID card on
 * record. Setup signs in through the login board the ball opens, closes the notice dialog that
 * follows, and then taps the ball again to open home, so every test starts with home showing. From
 * there the tests follow home's rows into bind phone, ID verify success and logout; open boards
 * directly with parameters; or drag the ball. Reflection reaches private fields that have no
 * accessor: the ball view in FloatHelper and the SMS board's countdown.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import static com.lanrenia.welfaresdk.WelfareTestSupport.await;
import static com.lanrenia.welfaresdk.WelfareTestSupport.board;
import static com.lanrenia.welfaresdk.WelfareTestSupport.showing;
import static com.lanrenia.welfaresdk.WelfareTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.WelfareTestSupport;
import com.lanrenia.welfaresdk.api.SDKException;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.listener.ExitNotifier;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.helper.FloatHelper;
import com.lanrenia.welfaresdk.modules.account.phone.BindPhoneDisplay;
import com.lanrenia.welfaresdk.modules.home.HomeDisplay;
import com.lanrenia.welfaresdk.modules.verify.IDVerifyDisplay;
import com.lanrenia.welfaresdk.modules.verify.IDVerifySuccessDisplay;
import com.lanrenia.welfaresdk.modules.verify.ImageVerifyDisplay;
import com.lanrenia.welfaresdk.modules.verify.SMSVerifyDisplay;
import com.lanrenia.welfaresdk.widget.DebugScreensTest;
import com.lanrenia.welfaresdk.widget.FloatView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Signed in on the float ball's login board (captcha on, a notice served); then the ball opens home. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallHomeTest {
    private WelfareTestSupport t;
    /**
     * The account object the server keeps. The server writes changes, such as a bound phone, onto
     * this same object, so tests read it directly.
     */
    private StandInServer.Account player;

    @Before
    public void start() throws Exception {
        t = new WelfareTestSupport();
        // With captcha on, the bind-phone flow passes through the image captcha board before the
        // SMS board.
        t.server.switches.put("captcha_switch", "1");
        // A notice on the server is what makes the dialog appear after login. Setup checks its
        // title and then closes it.
        t.server.notice = new JSONObject().put("title", "开服公告").put("content", "<p>欢迎</p>");
        player = new StandInServer.Account();
        player.uid = "30001";
        player.username = "player3";
        player.password = "secret3";
        player.realname = "王五";
        player.idCard = "110101199001011234";
        // With adultAuth 1 and an ID card set, the ID verify row on home later opens the success
        // board rather than the form.
        player.adultAuth = 1;
        t.server.accounts.put(player.username, player);
        t.init();
        MiniGameAPI.getInstance().onResume(t.activity); // the ball shows and, logged out, opens the login board
        assertTrue(await(() -> showing(LoginDisplay.class)));
        View page = board(LoginDisplay.class).getBaseView().mAccountLoginView.getLayoutView();
        ((TextView) view(page, "login_input_account")).setText(player.username);
        ((TextView) view(page, "login_input_pwd")).setText(player.password);
        // On the account page, the submit button carries the id login_btn_phone.
        view(page, "login_btn_phone").performClick();
        // The notice is looked for only after one login and an "ok" verify result have both
        // arrived.
        assertTrue(await(() -> t.logins.size() == 1 && t.verifies.contains("ok")));
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开服公告", ((TextView) view(notice.getWindow().getDecorView(), "publish_title")).getText().toString());
        view(notice.getWindow().getDecorView(), "close_btn").performClick();

        // back in the game a little later: the ball is shown afresh (it half-hides after 6 s)
        WelfareTestSupport.idleFor(2100);
        MiniGameAPI.getInstance().onResume(t.activity);
        WelfareTestSupport.idleFor(500);
        // mFloatView is private in FloatHelper. Its first child is the view that takes the click.
        Field ball = FloatHelper.class.getDeclaredField("mFloatView");
        ball.setAccessible(true);
        ((FloatView) ball.get(FloatHelper.getInstance())).getChildAt(0).performClick();
        assertTrue(await(() -> showing(HomeDisplay.class)));
    }

    @After
    public void stop() {
        t.stop();
    }

    /**
     * The decor view of the shown home board; the mine rows are looked up under it.
     */
    private static View home() {
        return board(HomeDisplay.class).getWindow().getDecorView();
    }

    /** On the shown bind-phone board: types the phone and passes the image captcha, up to the SMS board. */
    private SMSVerifyDisplay phoneAndCaptchaUpToTheSmsBoard(String phone) throws Exception {
        BindPhoneDisplay bind = board(BindPhoneDisplay.class);
        ((TextView) view(bind, "login_input_phone")).setText(phone);
        // Sending the phone first raises the image captcha, because captcha_switch was turned on
        // in setup.
        view(bind, "login_btn_phone").performClick();
        assertTrue(await(() -> showing(ImageVerifyDisplay.class)));
        ImageVerifyDisplay captcha = board(ImageVerifyDisplay.class);
        // The code can be typed only after the captcha image has loaded. The answer is the first
        // code in the server's captcha map.
        assertTrue(await(() -> ((ImageView) view(captcha, "verify_img")).getDrawable() != null));
        ((TextView) view(captcha, "verify_input")).setText(t.server.captchas.values().iterator().next());
        view(captcha, "btn").performClick();
        assertTrue(await(() -> showing(SMSVerifyDisplay.class)));
        return board(SMSVerifyDisplay.class);
    }

    @Test
    public void bindPhone_throughImageCaptchaAndSmsCode() throws Exception {
        view(home(), "mine_account_bind_phone").performClick();
        assertTrue(await(() -> showing(BindPhoneDisplay.class)));
        SMSVerifyDisplay sms = phoneAndCaptchaUpToTheSmsBoard("13700000003");
        ((TextView) view(sms, "sms_num_input")).setText(t.server.smsCodes.get("13700000003"));
        view(sms, "sms_btn").performClick();
        // Success means the server wrote the phone onto the player object and the bind-phone board
        // has closed.
        assertTrue(await(() -> "13700000003".equals(player.phone) && !showing(BindPhoneDisplay.class)));
    }

    @Test
    public void withdrawBindPhone_retryAfterTheCountdownGoesBackToBindPhone() throws Exception {
        DisplayBoardParameter withdraw = new DisplayBoardParameter(); // nothing in the SDK passes FLAG 2
        // FLAG 2 starts the bind-phone board in the flow the test name calls withdraw.
        withdraw.setIntParameter("FLAG", 2);
        DisplayBoardManager.getInstance().startDisplayBoard(t.activity, BindPhoneDisplay.class, withdraw);
        assertTrue(await(() -> showing(BindPhoneDisplay.class)));
        SMSVerifyDisplay sms = phoneAndCaptchaUpToTheSmsBoard("13700000004");
        Field seconds = SMSVerifyDisplay.class.getDeclaredField("seconds"); // the countdown has run out
        seconds.setAccessible(true);
        // Zeroing seconds makes the code button act at once, as after a finished countdown.
        seconds.setInt(sms, 0);
        // In this flow, a retry closes the SMS board and returns to bind phone.
        view(sms, "sms_num_code").performClick();
        assertTrue(await(() -> !showing(SMSVerifyDisplay.class) && showing(BindPhoneDisplay.class)));
    }

    @Test
    public void verifiedAccountSeesItsIdOnTheSuccessView() throws Exception {
        view(home(), "mine_account_id_verify").performClick();
        assertTrue(await(() -> showing(IDVerifySuccessDisplay.class)));
        // Only the label prefix is checked, so the way the ID itself is shown does not matter to
        // this test.
        assertTrue(((TextView) view(board(IDVerifySuccessDisplay.class), "id_num")).getText().toString().startsWith("证件号："));
    }

    @Test
    public void draggingTheBallOpensNothing() throws Exception {
        // Home is closed first; otherwise it would already be showing and the final check would
        // prove nothing.
        board(HomeDisplay.class).cancel();
        WelfareTestSupport.idle();
        Field ball = FloatHelper.class.getDeclaredField("mFloatView");
        ball.setAccessible(true);
        // A drag on the ball must not be taken as a click that opens home.
        DebugScreensTest.drag(((FloatView) ball.get(FloatHelper.getInstance())).getChildAt(0));
        assertFalse(showing(HomeDisplay.class));
    }

    @Test
    public void logoutFromMine_thenExit() throws Exception {
        view(home(), "tv_logout").performClick();
        WelfareTestSupport.idle();
        // Logging out through home's row clears the login flag and closes home.
        assertFalse(SDKConfig.getInternal().isLogin);
        assertFalse(showing(HomeDisplay.class));

        List<String> exits = new ArrayList<>();
        // Records the exit callbacks in the order they fire.
        MiniGameAPI.getInstance().setExitNotifier(new ExitNotifier() {
            public void onFailed(SDKException e) {
                exits.add("failed");
            }

            public void onSuccess() {
                exits.add("success");
            }

            public void onCancel() {
                exits.add("cancel");
            }
        });
        YXSDK.getInstance().exit(t.activity);
        WelfareTestSupport.idle();
        // The negative button cancels the first exit request and leaves the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        YXSDK.getInstance().exit(t.activity);
        WelfareTestSupport.idle();
        // The positive button confirms the second request. The activity finishes and the callbacks
        // read cancel, then success.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WelfareTestSupport.idle();
        assertTrue(t.activity.isFinishing());
        assertEquals(Arrays.asList("cancel", "success"), exits);
    }

    @Test
    public void teenagerNotice_opensIdVerifyAndCloses() throws Exception {
        // Opened directly, without parameters. Its real-name button must replace it with the ID
        // verify board.
        DisplayBoardManager.getInstance().startDisplayBoard(t.activity, TeenagerDisplay.class);
        WelfareTestSupport.idle();
        assertTrue(showing(TeenagerDisplay.class));
        view(board(TeenagerDisplay.class), "sdk7477_teenager_realname").performClick();
        WelfareTestSupport.idle();
        assertTrue(showing(IDVerifyDisplay.class));
        assertFalse(showing(TeenagerDisplay.class));
    }
}
