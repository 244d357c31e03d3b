/*
 * Tests the personal centre for a logged-in account, and the password board that its password row
 * opens. Setup logs in through WelfareTestSupport.login and calls floatViewClick directly to open
 * home. One test walks the mine rows, closing each board by its tag, and then logs out through a
 * LogoutNotifier. The other changes the password, finds a second account's password by SMS with a
 * resend near the end of the countdown, and sets a password through the TYPE parameter. The
 * server's account objects are read directly to confirm each change.
 */
package com.lanrenia.welfaresdk.modules.mine;

import static com.lanrenia.welfaresdk.WelfareTestSupport.await;
import static com.lanrenia.welfaresdk.WelfareTestSupport.board;
import static com.lanrenia.welfaresdk.WelfareTestSupport.idle;
import static com.lanrenia.welfaresdk.WelfareTestSupport.showing;
import static com.lanrenia.welfaresdk.WelfareTestSupport.type;
import static com.lanrenia.welfaresdk.WelfareTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.WelfareTestSupport;
import com.lanrenia.welfaresdk.api.SDKException;
import com.lanrenia.welfaresdk.api.listener.LogoutNotifier;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.modules.account.phone.BindPhoneDisplay;
import com.lanrenia.welfaresdk.modules.account.pwd.ChangePasswordDisplay;
import com.lanrenia.welfaresdk.modules.home.HomeDisplay;
import com.lanrenia.welfaresdk.modules.verify.IDVerifyDisplay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** The personal centre (home with the mine page, its account rows, logout) and the login-password board it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    private WelfareTestSupport t;
    private HomeDisplay home;

    @Before
    public void start() throws Exception {
        // Logs in with an empty username and password; the tests then expect account player30001
        // with password secret1.
        t = new WelfareTestSupport().login("", "");
        // Opens home directly, without going through the ball view.
        SDKConfig.getInternal().floatViewClick(); // what a tap on the float ball does once logged in
        assertTrue(await(() -> showing(HomeDisplay.class)));
        home = board(HomeDisplay.class);
    }

    @After
    public void stop() {
        t.stop();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void mineRowsAndLogout() throws Exception {
        assertEquals("账号：player30001", text(view(home, "tv_account")));
        assertEquals("退出账号", text(view(home, "tv_logout")));

        view(home, "mine_account_bind_phone").performClick();
        assertTrue(await(() -> showing(BindPhoneDisplay.class)));
        // Closing by TAG returns to home, so the next row can be clicked.
        DisplayBoardManager.getInstance().closeDisplayBoard(BindPhoneDisplay.TAG);
        view(home, "mine_account_id_verify").performClick();
        assertTrue(await(() -> showing(IDVerifyDisplay.class)));
        DisplayBoardManager.getInstance().closeDisplayBoard(IDVerifyDisplay.TAG);
        view(home, "sv_contact_us").performClick();
        idle();
        // The contact-us row opens an alert dialog rather than a board.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // A one-element array, so the anonymous notifier can set it.
        final boolean[] loggedOut = {false};
        MiniGameAPI.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onFailed(SDKException e) {
            }

            @Override
            public void onSuccess() {
                loggedOut[0] = true;
            }
        });
        view(home, "tv_logout").performClick();
        idle();
        // The callback has already fired by the time idle returns.
        assertTrue(loggedOut[0]);
        assertFalse(SDKConfig.getInternal().isLogin);
    }

    @Test
    public void loginPasswordChangeFindAndSet() throws Exception {
        view(home, "mine_account_pwd_manager").performClick();
        assertTrue(await(() -> showing(ChangePasswordDisplay.class)));
        ChangePasswordDisplay pwd = board(ChangePasswordDisplay.class);
        // secret1 must match the account's current password for the change to go through.
        type(pwd, "old_pwd_edit", "secret1");
        type(pwd, "new_pwd_edit", "secret2");
        type(pwd, "re_pwd_edit", "secret2");
        view(pwd, "btn_change").performClick();
        assertTrue(await(() -> "secret2".equals(t.account.password) && !showing(ChangePasswordDisplay.class)));

        // find by SMS the password of the account on the typed phone, not the stored one
        StandInServer.Account other = new StandInServer.Account();
        other.uid = "30002";
        other.username = "player30002";
        other.password = "oldpass";
        other.phone = "13900000009";
        t.server.accounts.put(other.username, other);
        view(home, "mine_account_pwd_manager").performClick();
        assertTrue(await(() -> showing(ChangePasswordDisplay.class)));
        ChangePasswordDisplay find = board(ChangePasswordDisplay.class);
        // The board opened a second time offers code_forget, and clicking it switches to the
        // find-password form.
        assertEquals(View.VISIBLE, view(find, "code_forget").getVisibility());
        view(find, "code_forget").performClick();
        assertEquals(View.VISIBLE, view(find, "btn_find_pwd").getVisibility());
        // The phone of the second account, not the logged-in one. The found password must go to
        // the account that owns this phone.
        type(find, "tv_phone_num", "13900000009");
        view(find, "sms_num_code").performClick();
        assertTrue(await(() -> t.server.smsCodes.containsKey("13900000009")));
        // resend as the countdown reaches its last second
        assertTrue(await(() -> "29S".equals(text(view(find, "sms_num_code")))));
        Field seconds = ChangePasswordDisplay.class.getDeclaredField("seconds");
        seconds.setAccessible(true);
        // Setting seconds to 1 puts the countdown at its last second. Clearing the server's codes
        // first makes a fresh send visible after the click.
        seconds.setInt(find, 1);
        t.server.smsCodes.clear();
        view(find, "sms_num_code").performClick();
        assertTrue(await(() -> t.server.smsCodes.containsKey("13900000009")));
        type(find, "sms_num_input", t.server.smsCodes.get("13900000009"));
        type(find, "new_pwd_edit", "found123");
        type(find, "re_pwd_edit", "found123");
        view(find, "btn_find_pwd").performClick();
        assertTrue(await(() -> "found123".equals(other.password) && !showing(ChangePasswordDisplay.class)));
        // Read after the board has closed. A running countdown would change this text during the 3
        // s wait.
        String left = text(view(find, "sms_num_code"));
        Thread.sleep(3000); // no countdown goes on once the board is gone
        WelfareTestSupport.idle();
        assertEquals(left, text(view(find, "sms_num_code")));

        // set, for an account with no password (nothing in the SDK passes TYPE 2)
        DisplayBoardParameter parameter = new DisplayBoardParameter();
        // TYPE 2 starts the board in set mode, which needs only the new password typed twice.
        parameter.setIntParameter("TYPE", 2);
        DisplayBoardManager.getInstance().startDisplayBoard(t.activity, ChangePasswordDisplay.class, parameter);
        assertTrue(await(() -> showing(ChangePasswordDisplay.class)));
        ChangePasswordDisplay set = board(ChangePasswordDisplay.class);
        type(set, "new_pwd_edit", "setpass1");
        type(set, "re_pwd_edit", "setpass1");
        view(set, "btn_set_pwd").performClick();
        // Set mode writes the new password onto the logged-in account.
        assertTrue(await(() -> "setpass1".equals(t.account.password)));
    }
}
