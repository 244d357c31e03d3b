/*
 * Starts a StandInServer for each test and points every public static InsideAPI field at it under
 * /mtj/index.php/ plus the field name; tearDown puts the old values back. setUp also clears
 * CacheUtil, runs onLauncherCreate with a fixed oaid and versions, and configures AnalyAgent with
 * key1, writing the ConfigNotifier answer into result. await finds reports by path in
 * server.reports while idling the main looper, so work posted to the main thread also runs while
 * it waits. Each test triggers events through AnalysisHelper or AnalyAgent and asserts on the
 * parameters the server received.
 */
package com.lanrenia.sdk.analy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanrenia.sdk.analy.api.AnalyAgent;
import com.lanrenia.sdk.analy.api.ConfigNotifier;
import com.lanrenia.sdk.analy.api.data.RoleInfoBean;
import com.lanrenia.sdk.analy.data.source.remote.InsideAPI;
import com.lanrenia.sdk.analy.db.CacheUtil;
import com.lanrenia.sdk.analy.db.DatabaseManager;
import com.lanrenia.sdk.analy.db.DbRole;
import com.lanrenia.sdk.analy.net.HttpHelper;
import com.lanrenia.sdk.analy.net.ResultCallback;
import com.lanrenia.sdk.analy.net.URLUtil;
import com.lanrenia.sdk.analy.util.SPUtil;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.helper.AnalysisHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analytics jobs of type 101, from the welfare SDK's AnalysisHelper events where it sends them
 * and from AnalyAgent otherwise, with the InsideAPI endpoints pointed at the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyAgentTest {
    private StandInServer server;
    /**
     * Holds the original InsideAPI values by field name for tearDown. The fields are static and
     * would otherwise keep this test's port.
     */
    private final Map<String, String> urls = new HashMap<>();
    private Activity activity;
    /**
     * A one-element array, so the anonymous ConfigNotifier can store "code msg".
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startOnFreePort();
        // getFields lists only public fields, and each value is cast to String, so a public field
        // of another type would throw here.
        for (Field f : InsideAPI.class.getFields()) {
            urls.put(f.getName(), (String) f.get(null));
            // The endpoint path is the field name, which await matches as mtj/index.php/ plus the
            // name, for example deviceCount.
            f.set(null, server.url() + "/mtj/index.php/" + f.getName());
        }
        CacheUtil.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The oaid and the two version values come back as oaid, sdk_version and sdk_version_name
        // in the device report, and in the version report.
        AnalyAgent.onLauncherCreate(activity, false, "oaid-1", "210928", "1.3.4");
        // Every test therefore begins after a key1 configure, and the device report read below
        // comes from this call.
        start("key1");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        for (Field f : InsideAPI.class.getFields()) {
            f.set(null, urls.get(f.getName()));
        }
        DatabaseManager.getInstance(activity).close();
    }

    private void start(String tgKey) {
        // app1 comes back as gid and ch1 as channel in the device report.
        AnalyAgent.startWithConfigure(new AnalyAgent.AnalyConfig(activity, "app1", tgKey, "ch1", AnalyAgent.E_7477_MGAME, 7, true),
                new ConfigNotifier() {
                    @Override
                    public void onFinish(int code, String msg) {
                        result[0] = code + " " + msg;
                    }
                });
    }

    private List<JSONObject> await(String endpoint, int count) throws Exception {
        return await(endpoint, count, 5000);
    }

    /** The parameters of the reports the server got on one endpoint, waiting up to millis for count. */
    private List<JSONObject> await(String endpoint, int count, long millis) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // The loop always makes at least one pass and sleeps 20 ms between passes, so a millis of
        // 0 gives a single snapshot.
        for (long end = System.currentTimeMillis() + millis; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            // found is rebuilt from the full list on each pass, so it holds every matching report
            // so far, not only the new ones.
            found.clear();
            synchronized (server) {
                for (JSONObject report : server.reports) {
                    if (report.getString("path").equals("mtj/index.php/" + endpoint)) {
                        found.add(report.getJSONObject("params"));
                    }
                }
            }
            // Returns as soon as count is reached, or otherwise whatever was found when time ran
            // out. To check that nothing more arrives, a caller asks for one more than it expects
            // over a short wait, for example count 2 over 500 ms must still give 1.
            if (found.size() >= count || System.currentTimeMillis() > end) {
                return found;
            }
        }
    }

    private static GameRoleInfo role(String roleName) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("server one");
        role.setGameRoleID("r1");
        role.setGameRoleName(roleName);
        return role;
    }

    private static RoleInfoBean bean(String roleName) {
        RoleInfoBean bean = new RoleInfoBean();
        bean.setRoleName(roleName);
        bean.setsName("server one");
        bean.setRolePower("900");
        return bean;
    }

    @Test
    public void startWithConfigure_reportsTheDevice() throws Exception {
        // This is read with no waiting, so the notifier has answered by the time setUp returns.
        assertEquals("0 success", result[0]);
        JSONObject device = await("deviceCount", 1).get(0);
        assertEquals("app1", device.optString("gid"));
        assertEquals("ch1", device.optString("channel"));
        assertEquals("oaid-1", device.optString("oaid"));
        assertEquals("210928", device.optString("sdk_version"));
        assertEquals("1.3.4", device.optString("sdk_version_name"));
        assertFalse(device.optString("device").isEmpty());
        assertTrue(device.has("sign"));
    }

    @Test
    public void configureWithAnEmptyKey_failsAndSendsNothing() throws Exception {
        await("deviceCount", 1);
        start("");
        // With an empty key, configure answers "-1 fail".
        assertEquals("-1 fail", result[0]);
        AnalyAgent.onLogin("u1", "name1");
        assertTrue(await("loginCount", 1, 500).isEmpty());
        // Wait 0 takes one snapshot: still only the device report from setUp.
        assertEquals(1, await("deviceCount", 2, 0).size());
    }

    @Test
    public void idGetters_returnWhatTheDeviceReportSent() throws Exception {
        JSONObject device = await("deviceCount", 1).get(0);
        assertEquals(device.optString("device"), AnalyAgent.getUUID(activity));
        assertEquals(device.optString("mac"), AnalyAgent.getMac(activity));
        assertEquals(device.optString("androidid"), AnalyAgent.getAndroidId(activity));
        assertEquals(device.optString("imei"), AnalyAgent.getIMEI(activity));
        // getChannelID gives "unknown", not the configured ch1.
        assertEquals("unknown", AnalyAgent.getChannelID(activity));
    }

    @Test
    public void accountEvents_sendUidAndUserName() throws Exception {
        AnalysisHelper.getInstance().onRegister(activity, "u1", "name1");
        AnalysisHelper.getInstance().onAccountLogin(activity, "u1", "name1");
        AnalysisHelper.getInstance().onLoginByPhone(activity, "u1", "name1");
        AnalysisHelper.getInstance().onLogout("u1", "name1");
        AnalyAgent.onTourist("u1", "name1");
        AnalyAgent.onLoginByDevice("u1", "name1");
        // Each of the six calls above must produce a report on one of these endpoints, carrying
        // uid, username and the same device id that getUUID returns.
        for (String endpoint : new String[]{"rgtCount", "loginCount", "loginByPhone", "touristCount", "deviceLoginCount", "logoutCount"}) {
            JSONObject query = await(endpoint, 1).get(0);
            assertEquals(endpoint, "u1", query.optString("uid"));
            assertEquals(endpoint, "name1", query.optString("username"));
            assertEquals(endpoint, AnalyAgent.getUUID(activity), query.optString("device"));
        }
    }

    @Test
    public void payment_sendsOrderMoneyAndRole() throws Exception {
        OrderInfo order = new OrderInfo();
        order.setsPOrderID("order9");
        order.setAmount(6.0);
        AnalysisHelper.getInstance().onPaymentSuccess(activity, "u1", "name1", order, role("Hero"), false);
        JSONObject pay = await("payCount", 1).get(0);
        assertEquals("u1", pay.optString("uid"));
        assertEquals("name1", pay.optString("username"));
        assertEquals("order9", pay.optString("orderid"));
        // The double amount 6.0 is sent in its Java string form "6.0".
        assertEquals("6.0", pay.optString("paymoney"));
        assertEquals("Hero", pay.optString("roleName"));
        assertEquals("s1", pay.optString("sid"));
        assertEquals("server one", pay.optString("sName"));
    }

    @Test
    public void roleInfo_sentAtOnceThenKeptInTheRowAndUploadedAtExit() throws Exception {
        // Through AnalysisHelper the role is uploaded at once, with both role and roleName set.
        AnalysisHelper.getInstance().onPlayerInfoChange(activity, "u1", "name1", "s1", "r1", "英雄", 1, "0", role("英雄"));
        JSONObject first = await("roleInfoUpload", 1).get(0);
        assertEquals("name1", first.optString("username"));
        assertEquals("s1", first.optString("sid"));
        assertEquals("英雄", first.optString("role"));
        assertEquals("英雄", first.optString("roleName"));
        assertEquals("server one", first.optString("sName"));

        AnalyAgent.setGameRoleInfo("u1", "name1", "s1", "r1", "Hero2", "2", bean("Hero2"));
        DbRole row = DatabaseManager.getInstance(activity).getRole();
        assertEquals("2", row.getLevel());
        assertEquals("Hero2", row.getRoleName());
        // The second role is stored in the database row, but no new upload arrives within 500 ms.
        assertEquals(1, await("roleInfoUpload", 2, 500).size());

        // On exit the stored row is uploaded, with level 2, name Hero2 and the bean's rolePower
        // 900, and the logout is reported.
        AnalyAgent.onExitApp("u1", "name1");
        JSONObject fromRow = await("roleInfoUpload", 2).get(1);
        assertEquals("2", fromRow.optString("level"));
        assertEquals("Hero2", fromRow.optString("role"));
        assertEquals("Hero2", fromRow.optString("roleName"));
        assertEquals("server one", fromRow.optString("sName"));
        assertEquals("900", fromRow.optString("rolePower"));
        assertEquals("u1", await("logoutCount", 1).get(0).optString("uid"));
    }

    @Test
    public void roleInfo_isThrottledToTheFirstAndEverySixthCall() throws Exception {
        // Eight calls with levels 1 to 8: only levels 1 and 7, six calls apart, are uploaded,
        // while the row keeps the last level, 8.
        for (int level = 1; level <= 8; level++) {
            AnalyAgent.setGameRoleInfo("u1", "name1", "s1", "r1", "Hero", level + "", bean("Hero"));
        }
        await("roleInfoUpload", 2);
        // After the two uploads arrive, asking for three over 500 ms confirms that no third one
        // comes.
        List<JSONObject> sent = await("roleInfoUpload", 3, 500);
        assertEquals(2, sent.size());
        List<String> levels = new ArrayList<>();
        for (JSONObject query : sent) {
            levels.add(query.optString("level"));
        }
        // Sorting makes the check independent of arrival order.
        Collections.sort(levels);
        assertEquals("[1, 7]", levels.toString());
        assertEquals("8", DatabaseManager.getInstance(activity).getRole().getLevel());
    }

    @Test
    public void version_sendsHostAndOwnVersions() throws Exception {
        AnalysisHelper.getInstance().onLauncherCreate(activity);
        JSONObject version = await("versionCount", 1).get(0);
        // sdk_vercode and sdk_vername carry the values given to AnalyAgent.onLauncherCreate in
        // setUp.
        assertEquals("210928", version.optString("sdk_vercode"));
        assertEquals("1.3.4", version.optString("sdk_vername"));
        assertEquals("199", version.optString("cpssdk_vercode"));
    }

    @Test
    public void failedReport_isKeptAndResentOnTheNextEvent() throws Exception {
        // The URL is kept so the server can restart on the same port, where the InsideAPI fields
        // still point.
        String url = server.url();
        server.stop();
        AnalyAgent.onLogin("u1", "name1");
        String stored = "";
        // Polls SharedPreferences, keyed by the loginCount URL, until the failed login's query is
        // stored there.
        for (long end = System.currentTimeMillis() + 5000; stored.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            stored = SPUtil.get(activity, InsideAPI.loginCount, "");
        }
        assertTrue(stored, stored.contains("uid=u1") && stored.contains("username=name1"));

        // The port is the text after the last colon of server.url().
        server = new StandInServer().start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        // A different event triggers the resend of the stored login, after which the stored entry
        // must become empty.
        AnalyAgent.onLogout("u1", "name1");
        JSONObject resent = await("loginCount", 1).get(0);
        assertEquals("u1", resent.optString("uid"));
        for (long end = System.currentTimeMillis() + 5000; !stored.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            stored = SPUtil.get(activity, InsideAPI.loginCount, "");
        }
        assertEquals("", stored);
    }

    @Test
    public void downloadAndUpload_answerTheirCallback() throws Exception {
        File file = File.createTempFile("analy", ".txt");
        List<String> answers = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResponse(String tag, Object result) {
                answers.add("ok " + result);
            }

            @Override
            public void onFailure(String tag, Throwable e) {
                answers.add("fail " + e.getMessage());
            }
        };
        // The first call saves the deviceCount response into file, the second requests a path that
        // answers 404, and the third uploads the file. A single idle must deliver all three
        // answers in call order.
        HttpHelper.downloadFile(server.url() + "/mtj/index.php/deviceCount", file.getPath(), callback);
        HttpHelper.downloadFile(server.url() + "/qsll/none", file.getPath(), callback);
        HttpHelper.uploadFile(server.url() + "/mtj/index.php/deviceCount", file.getPath(), new HashMap(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, answers.size());
        assertEquals("ok " + file.getPath(), answers.get(0));
        assertEquals("fail response status is 404", answers.get(1));
        // The upload answers with a JSON body that contains "200".
        assertTrue(answers.get(2), answers.get(2).startsWith("ok {") && answers.get(2).contains("200"));
    }

    @Test
    public void url2Map_readsEveryParameter() {
        // Each pair is split only at its first "=": sign=a=b keeps "a=b", and oaid= gives an empty
        // string rather than a missing key.
        Map<String, String> map = URLUtil.url2Map("http://host/path?uid=u1&oaid=&sign=a=b");
        assertEquals(3, map.size());
        assertEquals("u1", map.get("uid"));
        assertEquals("", map.get("oaid"));
        assertEquals("a=b", map.get("sign"));
        // A URL without a query string gives an empty map.
        assertTrue(URLUtil.url2Map("http://host/path").isEmpty());
    }

    @Test
    public void cache_refusedNullLeavesItUsable() throws Exception {
        try {
            CacheUtil.put("level_flag", null);
        } catch (NullPointerException refused) {
            // ConcurrentHashMap takes no null
        }
        // A put from another thread after the refused null must still succeed, and getLevel must
        // read it back as 3.
        Thread other = new Thread(() -> CacheUtil.put("level_flag", 3));
        other.setDaemon(true);
        other.start();
        // join waits at most 2 s, so a put that hangs fails the assert instead of blocking the
        // test.
        other.join(2000);
        assertEquals(3, AnalyAgent.getLevel());
    }
}
