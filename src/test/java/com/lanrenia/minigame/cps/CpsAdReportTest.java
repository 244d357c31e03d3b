package com.lanrenia.minigame.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void shownToponAdIsReportedWithItsInfoForTheSignedInAccount() throws Exception {
        support = new WelfareTestSupport();
        support.server.switches.put("module_member", "0"); // the automatic guest login signs in
        InitParams params = new InitParams();
        params.gid = "170";
        params.toponAppId = "a_app";
        params.toponAppKey = "topon_key";
        params.toponInterstitialPlacementId = "b_inter";
        support.init(params);
        assertTrue(WelfareTestSupport.await(() -> SDKConfig.getInternal().isLogin));

        List<String> shown = new ArrayList<>();
        MiniGameAPI.getInstance().showInterstitialAd(support.activity, new CommonAdParams(), new AdCallback() {
            public void onAdLoadSuccess(String type, String pos) { }
            public void onAdShow(String type, String pos, String info) { shown.add(info); }
            public void onAdShowFailed(String type, String pos, String code, String msg) { }
            public void onAdClicked(String type, String pos, String info) { }
            public void onAdClose(String type, String pos, String info) { }
            public void onAdSkippedVideo(String type, String pos) { }
            public void onAdCompleted(String type, String pos, String info) { }
            public void onError(String type, String pos, String code, String msg) { }
        });
        assertTrue(WelfareTestSupport.await(() -> adReport() != null));

        JSONObject report = adReport();
        assertEquals(1, shown.size());
        assertEquals(shown.get(0), report.getJSONObject("params").getString("topon_json"));
        assertEquals("b_inter", new JSONObject(shown.get(0)).getString("adunit_id"));
        // the account the server knows by the request's token, and the uid the client sends
        String uid = support.server.guests.values().iterator().next().uid;
        assertEquals(uid, report.getString("uid"));
        assertEquals(uid, report.getJSONObject("params").getString("uid"));
    }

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
