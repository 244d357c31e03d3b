package demo;

import static com.lanrenia.welfaresdk.WelfareTestSupport.await;
import static com.lanrenia.welfaresdk.WelfareTestSupport.board;
import static com.lanrenia.welfaresdk.WelfareTestSupport.showing;
import static com.lanrenia.welfaresdk.WelfareTestSupport.view;
import static demo.AppHost.sent;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanrenia.game.wxapi.WXEntryActivity;
import com.lanrenia.welfaresdk.WelfareTestSupport;
import com.lanrenia.welfaresdk.modules.verify.IDVerifyDisplay;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new player: the WeChat login button, and the entry gate that holds the game until WeChat login and real-name check. */
@RunWith(RobolectricTestRunner.class)
public class EntryGateTest {

    @After
    public void stop() {
        AppHost.stop();
    }

    @Test
    public void gateReleasesAfterWeChatLoginAndRealName() throws Exception {
        AppHost.serve().switches.put("module_member", "0"); // the welfare SDK signs in as guest and asks for the ID
        AppHost.start();
        assertTrue(await(() -> showing(IDVerifyDisplay.class)));

        // the login button, with no WeChat on the device
        JSBridge.jsCallNative_clickWxLoginBtn();
        // With no WeChat on the device, the button only sets a tip.
        assertTrue(sent("nativeCallJs_wxUISetTip(\"请先安装微信\")"));

        // the game enters its main scene: held at time scale 0
        JSBridge.NotifyNativeEnterGame();
        WelfareTestSupport.idle();
        // The game stays held at time scale 0 until both the login and the real-name gate pass.
        assertTrue(sent("nativeCallJs_SetTimeScale('0')"));

        // WeChat's answer logs in; the real-name check still holds the game
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = "ydbftest";
        resp.code = "code6"; // used before: the server answers without the login's fields
        AppHost.server.openids.put("wxcode6", "wx_earlier");
        wx.onResp(resp);
        assertTrue(await(() -> sent("nativeCallJs_wxUISetTip(\"登录失败，请重试\")")));
        resp.code = "code7";
        wx.onResp(resp);
        assertTrue(await(() -> sent("nativeCallJs_openWxUI('false')")));
        // Any delayed release gets time to happen before the check that the game is still held.
        Thread.sleep(1500);
        WelfareTestSupport.idle();
        // A WeChat login alone must not release the game while the real-name check is open.
        assertFalse(sent("nativeCallJs_SetTimeScale('1')"));

        // the ID check passes: the game runs
        IDVerifyDisplay verify = board(IDVerifyDisplay.class);
        ((TextView) view(verify, "name_edit")).setText("张三");
        ((TextView) view(verify, "id_edit")).setText("110101199001011234");
        // Passing the ID check is the second gate; after it the time scale must go to 1.
        view(verify, "btn").performClick();
        assertTrue(await(() -> sent("nativeCallJs_SetTimeScale('1')")));
    }
}
