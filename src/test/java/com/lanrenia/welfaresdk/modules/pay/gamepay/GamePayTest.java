/*
 * Pays game orders through MiniGameAPI.pay and checks what the pay callback reports for each way
 * of paying. pay opens the pay board for one order, and each test then taps an Alipay or WeChat
 * button on it. The results pile up in t.pays in call order, and the orders the server made pile
 * up in t.server.orders. PayTask's paid flag is static, so the alipay test switches it on part way
 * through and stop() switches it back off.
 */
package com.lanrenia.welfaresdk.modules.pay.gamepay;

import static com.lanrenia.welfaresdk.WelfareTestSupport.await;
import static com.lanrenia.welfaresdk.WelfareTestSupport.board;
import static com.lanrenia.welfaresdk.WelfareTestSupport.idle;
import static com.lanrenia.welfaresdk.WelfareTestSupport.showing;
import static com.lanrenia.welfaresdk.WelfareTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alipay.sdk.app.PayTask;
import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.welfaresdk.WelfareTestSupport;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.widget.ui.WebActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePayTest {
    private WelfareTestSupport t;

    @Before
    public void start() throws Exception {
        t = new WelfareTestSupport().start(false);
    }

    @After
    public void stop() {
        // The flag outlives the test class instance, so it is reset here so that the next test
        // starts with Alipay reporting a cancel.
        PayTask.setPaid(false);
        t.stop();
    }

    private void pay(String cpOrder) throws Exception {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("一区");
        role.setGameRoleID("r1");
        role.setGameRoleName("hero");
        OrderInfo order = new OrderInfo();
        order.setcPOrderID(cpOrder);
        order.setProductName("60 gems");
        order.setAmount(6);
        MiniGameAPI.getInstance().pay(t.activity, role, order);
        // The result is not asserted here because a pay made before login is expected to show no
        // board at all.
        await(() -> showing(GamePayDisplay.class));
    }

    @Test
    public void alipayThroughTheBillingStandIn() throws Exception {
        pay("cp0");
        assertFalse(showing(GamePayDisplay.class)); // not logged in yet
        // Only the first pay comes before login; it adds nothing to t.pays, so the indexes below
        // start at 0 with cp1.
        t.login("13800000001", "");

        pay("cp1");
        view(board(GamePayDisplay.class), "btn_pay_ali_ly").performClick();
        assertTrue(await(() -> t.pays.size() == 1));
        // With the paid flag off, Alipay reports a cancel carrying only the game's order id, while
        // the server still records an order with its pay way.
        assertEquals("cancel:cp1", t.pays.get(0));
        assertEquals("alipay", t.server.orders.get(0).getString("pay_way"));
        assertFalse(showing(GamePayDisplay.class));

        PayTask.setPaid(true);
        pay("cp2");
        view(board(GamePayDisplay.class), "btn_pay_ali_ly").performClick();
        assertTrue(await(() -> t.pays.size() == 2));
        // A paid order reports success with the game's order id followed by the order id the
        // server gave the second recorded order.
        assertEquals("success:cp2:" + t.server.orders.get(1).getString("order_id"), t.pays.get(1));

        t.server.tokens.clear(); // the order can't be created
        pay("cp3");
        view(board(GamePayDisplay.class), "btn_pay_ali_ly").performClick();
        assertTrue(await(() -> t.pays.size() == 3));
        // With no tokens the server refuses to create the order, and the failure carries the
        // server's message after the game order id.
        assertEquals("failed:cp3:请先登录", t.pays.get(2));
    }

    @Test
    public void wechatH5ReportsWhenThePayPageCloses() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package under this name makes the WeChat app look present on the device.
        shadowOf(t.activity.getPackageManager()).installPackage(wechat);
        t.login("13800000001", "");
        pay("cp5");
        // The queue is drained so that the next started activity can only be the pay page opened
        // by the WeChat button.
        while (shadowOf(t.activity).getNextStartedActivity() != null) {
            // the SDK's permission request
        }
        view(board(GamePayDisplay.class), "btn_pay_wx_ly").performClick();
        assertTrue(await(() -> shadowOf(t.activity).peekNextStartedActivity() != null));
        Intent intent = shadowOf(t.activity).getNextStartedActivity();
        JSONObject order = t.server.orders.get(0);
        assertEquals("weixinh5", order.getString("pay_way"));
        // The page URL handed to the web activity ends with the order id the server made for this
        // payment.
        assertTrue(intent.getStringExtra("PAY_URL").endsWith(order.getString("order_id")));
        assertFalse(showing(GamePayDisplay.class));

        // Taking the pay page through its whole life up to destroy stands for the user closing it,
        // and idle() then runs the report it posts.
        Robolectric.buildActivity(WebActivity.class, intent).setup().pause().stop().destroy();
        idle();
        assertEquals("cancel:cp5", t.pays.get(0));
    }
}
