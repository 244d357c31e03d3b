/*
 * Runs WXEntryActivity under Robolectric with a StandInServer whose URL reaches the app through
 * the ServerSetting system property. The test feeds the activity a successful SendAuth response
 * and checks the login result. The answer is handled asynchronously, so the test polls the LayaAir
 * log for the script call that closes the WeChat UI.
 */
package com.lanrenia.game.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.minigame.net.ServerSetting;
import com.lanrenia.standin.StandInServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import demo.JSBridge;
import demo.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat's answer to the demo's login: the code becomes the stored openId, and the game's WeChat UI closes. */
    @Test
    public void demoLoginStoresOpenId() throws Exception {
        StandInServer server = StandInServer.startOnFreePort();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        try {
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.state = "ydbftest";
            resp.code = "code1";
            activity.onResp(resp);
            // Polls up to 100 times at 50 ms, about 5 seconds, before the final assertion.
            for (int i = 0; i < 100 && !wxUiClosed(); i++) {
                Thread.sleep(50);
            }
            assertTrue(wxUiClosed());
            assertTrue(JSBridge.loginWxOk);
            assertEquals(server.openids.get("wxcode1"), StorageUtils.getOpenId());
        } finally {
            // The property is cleared and the server stopped even when an assertion fails, so
            // later tests do not reach this server.
            System.clearProperty(ServerSetting.PROPERTY);
            server.stop();
        }
    }

    private static boolean wxUiClosed() {
        return ShadowLog.getLogsForTag("LayaAir").stream()
                .anyMatch(log -> log.msg.equals("RunJS: nativeCallJs_openWxUI('false')"));
    }
}
