/*
 * Drives the currency pay flow and the pay-code screens it leads to, through the board manager and
 * the shared test support. openPayCode opens the pay board for an order and taps pay, then hands
 * the pay-code board to each test. One test types a wrong code and then the right one and checks
 * the payment and the coin balance. The other two follow the forget link, which opens the set-code
 * board when the account has no code and the SMS reset board when it has one.
 */
package com.lanrenia.welfaresdk.modules.pay.currencypay;

import static com.lanrenia.welfaresdk.WelfareTestSupport.await;
import static com.lanrenia.welfaresdk.WelfareTestSupport.board;
import static com.lanrenia.welfaresdk.WelfareTestSupport.showing;
import static com.lanrenia.welfaresdk.WelfareTestSupport.type;
import static com.lanrenia.welfaresdk.WelfareTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.welfaresdk.WelfareTestSupport;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.modules.account.pwd.ChangePayPasswordDisplay;
import com.lanrenia.welfaresdk.modules.account.pwd.ResetPayPwdDisplay;
import com.lanrenia.welfaresdk.modules.verify.PayCodeVerifyDisplay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Currency pay behind the pay-code check, and the pay code set or reset from its forget link. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyPayTest {
    /**
     * Each test builds its own support with the login it needs, so the field is set inside the
     * test and released by stop().
     */
    private WelfareTestSupport t;

    @After
    public void stop() {
        t.stop();
    }

    /** Opens the currency pay board (nothing in the SDK opens it) and taps pay: the pay-code check shows. */
    private PayCodeVerifyDisplay openPayCode(String cpOrder) throws Exception {
        // The amount of 6 set here is what the board must show as "6.0", and the balance check in
        // paysWithCurrencyAfterThePayCodeCheck depends on it too.
        OrderInfo order = new OrderInfo();
        order.setcPOrderID(cpOrder);
        order.setProductName("60 gems");
        order.setAmount(6);
        DisplayBoardParameter parameter = new DisplayBoardParameter();
        // The board reads its order and role through these two keys; the role is left empty
        // because these tests only check currency, not role data.
        parameter.setObjectParameter("ORDERINFO", order);
        parameter.setObjectParameter("GAMEROLEINFO", new GameRoleInfo());
        DisplayBoardManager.getInstance().startDisplayBoard(t.activity, CurrencyPayDisplay.class, parameter);
        assertTrue(await(() -> showing(CurrencyPayDisplay.class)));
        // The float amount 6 is shown in its default string form, so the expected text is "6.0"
        // and not "6".
        assertEquals("6.0", ((TextView) view(board(CurrencyPayDisplay.class), "pay_currency")).getText().toString());
        view(board(CurrencyPayDisplay.class), "pay").performClick();
        assertTrue(await(() -> showing(PayCodeVerifyDisplay.class)));
        return board(PayCodeVerifyDisplay.class);
    }

    @Test
    public void paysWithCurrencyAfterThePayCodeCheck() throws Exception {
        t = new WelfareTestSupport().login("13800000001", "123456");
        PayCodeVerifyDisplay check = openPayCode("cpC");
        // No button is pressed after typing, so entering a full six-digit code is what starts the
        // check.
        type(check, "et_pay_code", "000000");
        assertTrue(await(() -> view(check, "pay_err_hint").getVisibility() == View.VISIBLE));
        assertEquals("支付密码错误", ((TextView) view(check, "pay_err_hint")).getText().toString());
        // A wrong code must leave the pay callback unreported; the empty list shows no result of
        // any kind was sent.
        assertTrue(t.pays.isEmpty());

        type(check, "et_pay_code", "123456");
        assertTrue(await(() -> t.pays.size() == 1));
        // A currency payment reports success with the game's order id and an empty trailing field.
        assertEquals("success:cpC:", t.pays.get(0));
        // 94 is the coin balance the account must hold after paying the 6-unit order; the delta
        // only absorbs float rounding.
        assertEquals(94, t.account.coins, 0.001);
    }

    @Test
    public void forgettingThePayCodeSetsItWhenThereIsNone() throws Exception {
        // An empty second login argument leaves the account without a pay code, and that is why
        // the forget link leads to the set board.
        t = new WelfareTestSupport().login("13800000001", "");
        view(openPayCode("cpD"), "pay_code_forget").performClick();
        assertTrue(await(() -> showing(ChangePayPasswordDisplay.class)));
        ChangePayPasswordDisplay set = board(ChangePayPasswordDisplay.class);
        type(set, "new_pwd_edit", "654321");
        type(set, "re_pwd_edit", "654321");
        view(set, "btn_change").performClick();
        assertTrue(await(() -> "654321".equals(t.account.secPwd)));
    }

    @Test
    public void forgettingThePayCodeResetsItBySms() throws Exception {
        t = new WelfareTestSupport().login("13800000001", "123456");
        view(openPayCode("cpE"), "pay_code_forget").performClick();
        // The reset board opens with a dialog, and the SMS is only requested once its positive
        // button is pressed.
        assertTrue(await(() -> showing(ResetPayPwdDisplay.class) && ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> t.server.smsCodes.containsKey("13800000001")));
        ResetPayPwdDisplay reset = board(ResetPayPwdDisplay.class);
        type(reset, "pwd_edit", "111111");
        // The code typed is the one the server recorded for this phone, so the reset goes through
        // the server's real check.
        type(reset, "sms_num_input", t.server.smsCodes.get("13800000001"));
        view(reset, "btn_change").performClick();
        assertTrue(await(() -> "111111".equals(t.account.secPwd)));
        // After a successful reset the board closes by itself; the loop waits for that and does
        // not press anything.
        assertTrue(await(() -> !showing(ResetPayPwdDisplay.class)));
    }
}
