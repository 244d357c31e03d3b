package demo;

import static com.lanrenia.welfaresdk.WelfareTestSupport.await;
import static demo.AppHost.logged;
import static demo.AppHost.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.WelfareTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** A returning player (openId stored by an earlier WeChat login): the game server's jobs, rewards, withdrawal, analytics. */
@RunWith(RobolectricTestRunner.class)
public class ReturningPlayerTest {

    /**
     * The locale is captured at construction so stop() can restore the default the test changes.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void stop() {
        // The default locale is JVM-wide, so it is restored before the next test.
        Locale.setDefault(locale);
        AppHost.stop();
    }

    @Test
    public void loginRewardsDialWithdrawalAndEvents() throws Exception {
        StandInServer server = AppHost.serve();
        // The server's config names the game events to report as registrations.
        server.minigameConfig.put("media-reg-report", "weapon_lv3").put("media-behavior-report", "weapon_lv2");
        StorageUtils.setOpenId("oBack1");
        AppHost.start();
        // the welfare SDK heard the launch's resume: its login board shows at once
        StandInServer.Account account = WelfareTestSupport.signIn(server, "13800000001", "");

        // the stored openId goes to the game and counts as logged in to WeChat
        assertTrue(await(() -> sent("setOpenId(\"oBack1\")")));
        assertTrue(JSBridge.loginWxOk);

        // the game-server login
        JSBridge.JsCallBackNative_Login("{\"forceCrossDay\":true}");
        assertTrue(await(() -> sent("JSBridge.JsCallBackNative_Login {\"code\":0")));

        // the free reward, then the reward for a video, on a device whose locale writes a decimal comma
        Locale.setDefault(Locale.GERMANY);
        JSBridge.JsCallBackNative_getRewards("{\"pos\":\"sign\",\"subPos\":\"1\",\"type\":0}");
        assertTrue(await(() -> sent("JSBridge.JsCallBackNative_getRewards {\"code\":0")));
        JSBridge.JsCallBackNative_getRewards("{\"pos\":\"box\",\"subPos\":\"2\",\"type\":1}");
        // The second reward counts once the video closes, so the test waits for both it and the
        // close.
        assertTrue(await(() -> server.players.get("oBack1").rewards == 2 && sent("nativeCallJs_VideoClose()")));
        assertTrue(sent("nativeCallJs_isReady('true')") && sent("nativeCallJs_VideoComplete()"));
        JSONObject videoReward = server.players.get("oBack1").history.getJSONObject(1);
        assertEquals("box", videoReward.getString("pos"));
        // A video reward carries the shown ad's id, not none.
        assertTrue(!videoReward.getString("adId").equals("none"));

        // the dial, after its video
        JSBridge.JsCallBackNative_getDial("{\"isSuper\":true}");
        assertTrue(await(() -> sent("JSBridge.JsCallBackNative_getDial {\"code\":0")));
        assertEquals(1, server.players.get("oBack1").dials);
        // The locale is restored here, so the withdrawal runs under the default locale.
        Locale.setDefault(locale);

        // a withdrawal and the history
        server.players.get("oBack1").balance = 100;
        JSBridge.JsCallBackNative_wxTransfers("{\"type\":\"0.3\"}");
        assertTrue(await(() -> sent("JSBridge.JsCallBackNative_wxTransfers {\"code\":0")));
        // A 0.3 withdrawal takes 30 off a balance of 100, so the balance counts hundredths.
        assertEquals(70, server.players.get("oBack1").balance);
        assertTrue(await(() -> reported(server, "sdkreport/withdrawal", account.uid)));
        JSBridge.JsCallBackNative_paymentHistory();
        assertTrue(await(() -> sent("JSBridge.JsCallBackNative_paymentHistory {\"code\":0,\"msg\":\"ok\",\"data\":[{\"money\":\"0.3\"")));

        // the analytics events: Umeng's, and the registrations the server's config asks for
        JSBridge.jsCallNative_stats("JL_open");
        // A numeric event name is sent as a number, so 007 is logged as 7.
        JSBridge.jsCallNative_stats("007");
        assertTrue(logged("UmengStandIn", "onEvent: JL_open") && logged("UmengStandIn", "onEvent: 7"));
        // These two calls are expected to register report_media 3 and 4.
        JSBridge.jsCallNative_weaponLv(3.7);
        JSBridge.jsCallNative_weaponLv2();
        assertTrue(await(() -> registered(server, "3") && registered(server, "4")));
    }

    private static boolean reported(StandInServer server, String path, String uid) {
        // Reports arrive from the app's requests on other threads, so they are read under the
        // server's monitor.
        synchronized (server) {
            return server.reports.stream().anyMatch(r -> r.optString("path").equals(path) && r.optString("uid").equals(uid));
        }
    }

    private static boolean registered(StandInServer server, String reportMedia) {
        synchronized (server) {
            return server.reports.stream().anyMatch(r -> r.optString("path").equals("sdk/register")
                    && r.optJSONObject("params").optString("report_media").equals(reportMedia)
                    && r.optJSONObject("params").optString("openid").equals("oBack1"));
        }
    }
}
