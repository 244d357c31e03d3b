/*
 * Drives the withdraw board and its bind-phone prompt through the board manager. The first test
 * sets a balance, picks the second amount and checks both the money taken and the role and server
 * the withdrawal is tied to. The second puts an activity bean with an empty amount list in the
 * cache and checks that pressing withdraw sends nothing. The third opens the prompt and follows
 * its button to the bind-phone board.
 */
package com.lanrenia.welfaresdk.modules.pay.withdraw;

import static com.lanrenia.welfaresdk.WelfareTestSupport.await;
import static com.lanrenia.welfaresdk.WelfareTestSupport.board;
import static com.lanrenia.welfaresdk.WelfareTestSupport.idle;
import static com.lanrenia.welfaresdk.WelfareTestSupport.showing;
import static com.lanrenia.welfaresdk.WelfareTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.WelfareTestSupport;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.WelfareActInfoBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.modules.account.phone.BindPhoneDisplay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Withdraw (opened by its public call; nothing in the SDK opens it) and its bind-phone prompt. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * Set by each test, because the login arguments and account state differ from test to test.
     */
    private WelfareTestSupport t;

    @After
    public void stop() {
        t.stop();
    }

    @Test
    public void withdrawsTheChosenAmountFromTheBalance() throws Exception {
        t = new WelfareTestSupport().login("13800000001", "");
        // The balance and the wechat flag are set on the account before the board opens, so the
        // board loads them when it starts.
        t.account.welfareMoney = 12;
        t.account.wechat = true;
        DisplayBoardManager.getInstance().startDisplayBoard(t.activity, WithdrawDisplay.class);
        assertTrue(await(() -> showing(WithdrawDisplay.class)));
        WithdrawDisplay w = board(WithdrawDisplay.class);
        assertTrue(await(() -> ((TextView) view(w, "withdraw_yu_e")).getText().toString().contains("12")));
        GridView grid = view(w, "withdraw_gv");
        // Six amounts are listed; the click below picks position 1.
        assertEquals(6, grid.getAdapter().getCount());

        view(w, "v_help").performClick();
        idle();
        // The help link opens a dialog; it is dismissed so that later checks don't see it as the
        // latest dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The role and server sent here are the ones the withdrawal record must carry, and the
        // role name is kept in the internal config.
        YXSDK.getInstance().updateGameService("r7", "Hero", "12", "s3"); // the game's role and server
        grid.performItemClick(null, 1, 1); // 5元
        view(w, "withdraw_btn").performClick();
        // 12 minus the 5 picked leaves 7, and on success the board closes.
        assertTrue(await(() -> t.account.welfareMoney == 7 && !showing(WithdrawDisplay.class)));
        assertEquals("r7/s3", t.account.withdrawals.getJSONObject(0).getString("role_id") + "/"
                + t.account.withdrawals.getJSONObject(0).getString("server_id"));
        assertEquals("Hero", SDKConfig.getInternal().gameServiceBean.role_name);
    }

    @Test
    public void noAmountsListedSendsNothing() throws Exception {
        t = new WelfareTestSupport().login("13800000001", "");
        t.account.wechat = true;
        WelfareActInfoBean none = new WelfareActInfoBean(); // activity info that lists no amounts
        none.is_auth = "2";
        none.withdrawal = new ArrayList<>();
        // Put into the cache before the board opens, so the board builds its grid from an empty
        // list.
        CacheHelper.getHelper().setWelfareBean(none);
        DisplayBoardManager.getInstance().startDisplayBoard(t.activity, WithdrawDisplay.class);
        assertTrue(await(() -> showing(WithdrawDisplay.class)));
        view(board(WithdrawDisplay.class), "withdraw_btn").performClick();
        idle();
        // With no amount to pick, the button leaves the board open and the account holds no
        // withdrawals.
        assertTrue(showing(WithdrawDisplay.class));
        assertEquals(0, t.account.withdrawals.length());
    }

    @Test
    public void bindPhonePromptOpensBindPhone() throws Exception {
        // An account logged in with an empty phone number.
        t = new WelfareTestSupport().login("", "");
        DisplayBoardManager.getInstance().startDisplayBoard(t.activity, WithdrawBindPhoneDisplay.class);
        assertTrue(await(() -> showing(WithdrawBindPhoneDisplay.class)));
        view(board(WithdrawBindPhoneDisplay.class), "btn").performClick();
        // The prompt's button replaces it with the bind-phone board, so both conditions must hold
        // at the same time.
        assertTrue(await(() -> showing(BindPhoneDisplay.class) && !showing(WithdrawBindPhoneDisplay.class)));
    }
}
