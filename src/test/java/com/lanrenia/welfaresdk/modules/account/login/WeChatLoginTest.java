/*
 * Tests WeChat login from the login board with the login_by_wechat switch on, which shows the
 * third-party row on the phone page. In one test WeChat is absent: a click only toasts, and a
 * later answer is dropped. In the other, a Robolectric shadow of WXAPIFactory acts as an installed
 * app and captures the auth request the click sends. The test then hands a made answer, carrying
 * that request's state, to WXEntryActivity.onResp. It checks that the server recorded the openid
 * and that the SDK logged in as it.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import static com.lanrenia.welfaresdk.WelfareTestSupport.await;
import static com.lanrenia.welfaresdk.WelfareTestSupport.board;
import static com.lanrenia.welfaresdk.WelfareTestSupport.showing;
import static com.lanrenia.welfaresdk.WelfareTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.lanrenia.game.wxapi.WXEntryActivity;
import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.welfaresdk.WelfareTestSupport;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

/**
 * WeChat login from the login board's WeChat button, and WeChat's answer handed on by the app's
 * WXEntryActivity, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private WelfareTestSupport t;

    /** Stands in for the WeChat app on the device: installed, and it takes the auth request. */
    @Implements(WXAPIFactory.class)
    public static class ShadowWeChatPresent {
        /**
         * The last request passed to sendReq. It is static so the test can read it after the
         * click.
         */
        static SendAuth.Req sent;

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
            // A dynamic proxy implements every IWXAPI method, and only sendReq records anything.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, m, args) -> {
                if (m.getName().equals("sendReq")) {
                    sent = (SendAuth.Req) args[0];
                }
                // Methods that return boolean answer true, so checks such as whether WeChat is
                // installed pass. Every other method returns null.
                return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });
        }
    }

    @Before
    public void start() throws Exception {
        t = new WelfareTestSupport();
        // Put before init, because init fetches the switches that decide whether the WeChat button
        // shows.
        t.server.switches.put("login_by_wechat", "1");
        t.init();
        MiniGameAPI.getInstance().onResume(t.activity); // the float ball shows and opens the login board
        assertTrue(await(() -> showing(LoginDisplay.class)));
    }

    @After
    public void stop() {
        t.stop();
    }

    private View weChatButton() {
        View page = board(LoginDisplay.class).getBaseView().mPhoneLoginView.getLayoutView();
        // The third-party row must be visible before its WeChat icon can be clicked.
        assertEquals(View.VISIBLE, view(page, "rl_third_login").getVisibility());
        return view(page, "iv_wx");
    }

    /**
     * Builds a successful auth answer with the given code and state.
     */
    private static SendAuth.Resp answer(String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        return resp;
    }

    @Test
    public void withoutWeChatInstalled_theUserIsToldAndAnAnswerFindsNoRequest() throws Exception {
        weChatButton().performClick();
        WelfareTestSupport.idle();
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        // no request went out, so an answer that comes anyway is dropped
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer("code1", "tpos_wechat_login"));
        // 500 ms gives any handling of the answer time to run before the checks.
        WelfareTestSupport.idleFor(500);
        // No openid recorded means the code never reached the server.
        assertTrue(t.server.openids.isEmpty());
        assertTrue(t.logins.isEmpty());
        assertTrue(showing(LoginDisplay.class));
    }

    @Test
    @Config(shadows = ShadowWeChatPresent.class)
    public void weChatAnswerLogsInThroughTheWelfareServer() throws Exception {
        weChatButton().performClick();
        // The request asks WeChat for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", ShadowWeChatPresent.sent.scope);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The answer returns the state of the request that was sent. The server keys the openid
        // for code2 under "wxcode2".
        entry.onResp(answer("code2", ShadowWeChatPresent.sent.state));
        assertTrue(await(() -> !t.logins.isEmpty()));
        String openid = t.server.openids.get("wxcode2");
        assertEquals(openid, t.logins.get(0).getUsername());
        // The server account created for the openid is flagged as a WeChat account.
        assertTrue(t.server.accounts.get(openid).wechat);
        assertFalse(showing(LoginDisplay.class));
    }
}
