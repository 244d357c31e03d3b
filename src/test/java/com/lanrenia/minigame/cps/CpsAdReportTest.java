/*
 * Signs a guest in through WelfareTestSupport, shows a topon ad through MiniGameAPI, and waits
 * until the server has recorded an sdkreport/adreport request. It then checks that the report
 * carries the exact info string onAdShow received and the guest's uid. Each test calls signIn
 * first, because signIn creates support and tearDown calls support.stop(). The callback records
 * only show and close infos.
 */
package com.lanrenia.minigame.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.WelfareTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each shown ad is reported to the CPS backend for the signed-in account, with the ad's info. */
@RunWith(RobolectricTestRunner.class)
public class CpsAdReportTest {
    private WelfareTestSupport support;
    private final List<String> shown = new ArrayList<>();
    private final List<String> closed = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        public void onAdLoadSuccess(String type, String pos) { }
        public void onAdShow(String type, String pos, String info) { shown.add(info); }
        public void onAdShowFailed(String type, String pos, String code, String msg) { }
        public void onAdClicked(String type, String pos, String info) { }
        public void onAdClose(String type, String pos, String info) { closed.add(info); }
        public void onAdSkippedVideo(String type, String pos) { }
        public void onAdCompleted(String type, String pos, String info) { }
        public void onError(String type, String pos, String code, String msg) { }
    };

    @After
    public void tearDown() {
        support.stop();
    }

    private void signIn() throws Exception {
        support = new WelfareTestSupport();
        support.server.switches.put("module_member", "0"); // the automatic guest login signs in
        InitParams params = new InitParams();
        params.gid = "170";
        params.toponAppId = "a_app";
        params.toponAppKey = "topon_key";
        params.toponInterstitialPlacementId = "b_inter";
        params.toponSplashAdCodeId = "b_splash";
        support.init(params);
        // await's result is asserted, so a sign-in that never completes fails the test here rather
        // than at the report.
        assertTrue(WelfareTestSupport.await(() -> SDKConfig.getInternal().isLogin));
    }

    @Test
    public void shownToponAdIsReportedWithItsInfoForTheSignedInAccount() throws Exception {
        signIn();
        // The interstitial is shown with empty CommonAdParams; no container is set.
        MiniGameAPI.getInstance().showInterstitialAd(support.activity, new CommonAdParams(), callback);
        assertTrue(WelfareTestSupport.await(() -> adReport() != null));

        JSONObject report = adReport();
        assertEquals(1, shown.size());
        // The report must carry the onAdShow info verbatim under topon_json, and that info names
        // the interstitial placement given in signIn.
        assertEquals(shown.get(0), report.getJSONObject("params").getString("topon_json"));
        assertEquals("b_inter", new JSONObject(shown.get(0)).getString("adunit_id"));
        // the account the server knows by the request's token, and the uid the client sends
        String uid = support.server.guests.values().iterator().next().uid;
        // values().iterator().next() takes the first guest the server holds; both the top-level
        // uid and the uid in params must equal it.
        assertEquals(uid, report.getString("uid"));
        assertEquals(uid, report.getJSONObject("params").getString("uid"));
    }

    @Test
    public void splashPreloadedThenShownAnswersTheShowAndIsReported() throws Exception {
        signIn();
        MiniGameAPI api = MiniGameAPI.getInstance();
        api.initAdModule(null);
        CommonAdParams params = new CommonAdParams();
        params.splashAdContainer = new FrameLayout(support.activity);
        // The splash container is made the activity's content view, so it is attached to a window
        // before the preload.
        support.activity.setContentView(params.splashAdContainer, new ViewGroup.LayoutParams(-1, -1));
        // preloadSplashAd takes no callback. idle lets the preload run before the show, which must
        // then answer through the show's own callback.
        api.preloadSplashAd(support.activity, params);
        WelfareTestSupport.idle();
        api.showSplashAd(support.activity, params, callback);
        // Waits for both the report and the close, so shown and closed are complete before they
        // are counted.
        assertTrue(WelfareTestSupport.await(() -> adReport() != null && !closed.isEmpty()));

        // Only one show is recorded even though the ad was preloaded first.
        assertEquals(1, shown.size());
        assertEquals("b_splash", new JSONObject(shown.get(0)).getString("adunit_id"));
        assertEquals(shown.get(0), adReport().getJSONObject("params").getString("topon_json"));
    }

    /**
     * Synchronizes on the server object while iterating its reports. It returns the first ad
     * report, or null when none has arrived yet, which is the condition the awaits poll.
     */
    private JSONObject adReport() {
        synchronized (support.server) {
            for (JSONObject r : support.server.reports) {
                if (r.optString("path").equals("sdkreport/adreport")) {
                    return r;
                }
            }
        }
        return null;
    }
}
