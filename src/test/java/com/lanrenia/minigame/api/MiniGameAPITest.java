/*
 * Exercises MiniGameAPI end to end under Robolectric against the StandInServer from
 * WelfareTestSupport. Each test resets the SDK singletons, runs initApplication with a channel,
 * then drives one job. It checks the reports that reached the server, matched by path and params,
 * the values saved through SPUtil, and the messages logged under test tags. Reports and queued ad
 * calls arrive asynchronously, so checks poll with await while the main looper's clock advances.
 */
package com.lanrenia.minigame.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.bean.SwitchInfoBean;
import com.lanrenia.minigame.constant.Constants;
import com.lanrenia.minigame.constant.RemoteApis;
import com.lanrenia.minigame.module.ad.AdDispatcher;
import com.lanrenia.minigame.net.SPUtil;
import com.lanrenia.minigame.utils.ChannelUtil;
import com.lanrenia.minigame.utils.DeviceUtil;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.WelfareTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The MiniGameAPI jobs as the game calls them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MiniGameAPITest {
    /**
     * Holds the server every report is checked against; tearDown calls its stop.
     */
    private WelfareTestSupport support;
    private StandInServer server;
    private Application app;
    private MiniGameAPI api;

    @Before
    public void setUp() throws Exception {
        support = new WelfareTestSupport();
        server = support.server;
        app = RuntimeEnvironment.getApplication();
        // the SDK's singletons outlive a test: each test starts from a fresh API and ad dispatcher
        reset(MiniGameAPI.class, "INSTANCE");
        reset(AdDispatcher.class, "instance");
        // Tests that init with an empty channel then see "default" as the saved and reported
        // channel.
        ChannelUtil.setDefaultChannel(app, "default");
        api = MiniGameAPI.getInstance();
    }

    @After
    public void tearDown() {
        // Set again after each test so a channel changed during a test does not carry over.
        ChannelUtil.setDefaultChannel(app, "default");
        support.stop();
    }

    /**
     * Clears a static field by reflection so the next getInstance builds a new object. Only static
     * fields work, since set gets a null receiver.
     */
    private static void reset(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Fills the minimum InitParams and runs initApplication on the test application. It returns
     * the params because initApplication writes merged settings back into them, as the first test
     * checks.
     */
    private InitParams init(String channel) {
        InitParams params = new InitParams();
        params.gid = "1";
        params.cpsKey = "key";
        params.cpsDefaultChannel = channel;
        api.initApplication(app, params);
        return params;
    }

    /** Like WelfareTestSupport.await, but the main looper's clock moves on, for the ad queue's delayed replay. */
    private static boolean await(Callable<Boolean> done) throws Exception {
        // Gives up after 10 seconds of wall time. Each round advances the main looper by 50 ms so
        // delayed posts run, checks the condition, then sleeps 20 ms for background threads.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Collects the params of every report whose path matches, ignoring case.
     */
    private List<JSONObject> reports(String path) {
        List<JSONObject> found = new ArrayList<>();
        // Reads the server's report list under the server's lock so iteration does not race with
        // reports being added.
        synchronized (server) {
            for (JSONObject r : server.reports) {
                if (r.optString("path").equalsIgnoreCase(path)) {
                    found.add(r.optJSONObject("params"));
                }
            }
        }
        return found;
    }

    /**
     * True when any message logged under tag contains text; an exact match is not needed.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initApplication_mergesSettings_savesChannel_fetchesConfig_startsUmeng() throws Exception {
        InitParams params = init("");

        // sdkinit.json's non-empty values win over the caller's
        assertEquals("170", params.gid);
        assertEquals("YOUR_CPS_KEY", params.cpsKey);
        assertEquals("YOUR_WECHAT_APP_ID", params.weChatAppId);
        // An empty channel argument is saved as the default channel.
        assertEquals("default", SPUtil.get(app, Constants.MNG_CHANNEL));
        // The config request is asynchronous, so the test polls before reading the first
        // sdk/config report.
        assertTrue(await(() -> !reports("sdk/config").isEmpty()));
        JSONObject config = reports("sdk/config").get(0);
        assertEquals("170", config.getString("gid"));
        assertEquals("default", config.getString("channel"));
        assertTrue(logged("UmengStandIn", "init"));
    }
    @Test
    public void onCreate_asksPermissions_startsWelfareSdk_logsInAndHandsOverWithdrawalAndRole() throws Exception {
        server.switches.put("module_member", "0"); // a guest login, no login board
        init("");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MiniGameAPI.onCreate asks first through MiniGameSDK; the welfare SDK's own request follows
        new com.lanrenia.minigame.impl.MiniGameSDK().onCreate(activity);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Request code 15 and these two permissions come from MiniGameSDK.onCreate. They are
        // checked before api.onCreate, whose own request would then be the last one.
        assertEquals(15, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));
        api.onCreate(activity);

        // Waits for the welfare SDK's guest login before the role and withdrawal calls.
        assertTrue(await(() -> SDKConfig.getInternal().isLogin));
        api.createRole("role1");
        api.withdrawalLog("1", "1");
        assertTrue(await(() -> !reports("sdkreport/addcprole").isEmpty() && !reports("sdkreport/withdrawal").isEmpty()));
        assertEquals("1", reports("sdkreport/withdrawal").get(0).getString("money"));
        // The role name is also kept locally under cp_identify.
        assertEquals("role1", SPUtil.get(app, "cp_identify"));
    }

    @Test
    public void onlineTime_uploadsAtStartAndOnStop_whenInitRanAfterTheActivityStarted() throws Exception {
        // The server's config sets between_time. The test then expects a first online-time report
        // with report_num 0, and a second one when the activity stops.
        server.minigameConfig.put("between_time", 60);
        // The activity is set up before initApplication, the order the test name describes.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        init("");
        api.onCreate(controller.get());
        assertTrue(await(() -> !reports("sdk/config").isEmpty()));
        // Marks the user as logged in directly instead of running a login.
        SDKConfig.getInternal().isLogin = true;
        // what the welfare SDK calls on login
        api.startTimeUpload(app);
        assertTrue(await(() -> reports("OnlineTime/reportTimeTwo").size() == 1));
        assertEquals("0", reports("OnlineTime/reportTimeTwo").get(0).getString("report_num"));

        // Pausing and stopping the only activity triggers the second upload.
        controller.pause().stop();
        assertTrue(await(() -> reports("OnlineTime/reportTimeTwo").size() == 2));
    }

    @Test
    public void onlineTime_stopsWithTheLastActivityAfterLogout() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        init("");
        api.onCreate(controller.get());
        // Waits until the fetched config has turned the online-time switch on before starting
        // uploads.
        assertTrue(await(() -> com.lanrenia.minigame.bean.TimeStatisticsBean.getLianyun_online_switch()));
        SDKConfig.getInternal().isLogin = true;
        api.startTimeUpload(app);
        // the timer itself, since timers left running by other tests report to this server too
        Field sdk = MiniGameAPI.class.getDeclaredField("miniGameSDK");
        Field timer = com.lanrenia.minigame.impl.MiniGameSDK.class.getDeclaredField("timer");
        sdk.setAccessible(true);
        timer.setAccessible(true);
        // startTimeUpload has left a timer running.
        assertNotNull(timer.get(sdk.get(api)));

        // After logout, stopping the last activity must set the timer field back to null.
        SDKConfig.getInternal().isLogin = false;
        controller.pause().stop();
        assertNull(timer.get(sdk.get(api)));
    }

    @Test
    public void registerMediaAndBehavior_sentOnlyForTheWaysTheConfigNames() throws Exception {
        // The config names first_entry as the registration way and Pass_fatigue as the behavior
        // way; only calls with those ways should be sent.
        server.minigameConfig.put("media-reg-report", "first_entry").put("media-behavior-report", "Pass_fatigue");
        init("");
        api.setOpenId("oid");
        assertEquals("oid", SPUtil.get(app, "openid"));
        // The behavior way is saved locally once the config arrives.
        assertTrue(await(() -> "Pass_fatigue".equals(SPUtil.get(app, "behavior"))));

        // Two calls with an unlisted way and two with the configured ways; exactly two
        // sdk/register reports are expected.
        api.registerMedia(app, "oid", "", 0, "other");
        api.registerBehavior(app, "oid", "", 0, "other");
        api.registerMedia(app, "oid", "", 0, "first_entry");
        api.registerBehavior(app, "oid", "", 0, "Pass_fatigue");
        assertTrue(await(() -> reports("sdk/register").size() == 2));
        // The short wait and the idle let a late third report arrive before the count is checked
        // again.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> sent = reports("sdk/register");
        assertEquals(2, sent.size());
        assertEquals("oid", sent.get(0).getString("openid"));
        assertEquals("170", sent.get(0).getString("gid"));
        // The two report_media values must add to 7, which checks the pair without depending on
        // send order.
        assertEquals(7, sent.get(0).getInt("report_media") + sent.get(1).getInt("report_media"));
    }

    @Test
    public void gdtEvents_onlyOnAGdtChannelAfterInitGdt() throws Exception {
        // A GDT channel name; a purchase made before initGdtSDK must not reach the GDT SDK.
        init("x_sdk_gdtv1");
        api.purchase(app, "t", "n", "id", 1, "wx", "cny", true, 6);
        assertFalse(logged("GDTStandIn", "onPurchase"));
        api.initGdtSDK(app, "action", "secret");
        api.purchase(app, "t", "n", "id", 1, "wx", "cny", true, 6);
        api.updateLevel(app, 3);
        api.onGdtCreateRole("r");
        assertTrue(logged("GDTStandIn", "init: userActionSetId=action, channel=x_sdk_gdtv1"));
        assertTrue(logged("GDTStandIn", "onPurchase: t, n, id, 1, wx, cny, 6, true"));
        assertTrue(logged("GDTStandIn", "onUpdateLevel: 3"));
        assertTrue(logged("GDTStandIn", "onCreateRole: r"));
        // On a GDT channel the AppLog path stays silent.
        assertFalse(logged("AppLogStandIn", "purchase"));
    }

    @Test
    public void appLogEvents_onlyOnATouTiaoChannel() throws Exception {
        // A TouTiao channel: AppLog gets each event, and initGdtSDK logs nothing to GDT.
        init("x_sdk_jrtt");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        api.onResume(activity);
        api.purchase(app, "t", "n", "id", 1, "wx", "cny", true, 6);
        api.updateLevel(app, 3);
        api.createGameRole(app, "r");
        api.initGdtSDK(app, "action", "secret");
        assertTrue(logged("AppLogStandIn", "onResume"));
        assertTrue(logged("AppLogStandIn", "purchase: t, n, id, 1, wx, cny, true, 6"));
        assertTrue(logged("AppLogStandIn", "update_level: 3"));
        assertTrue(logged("AppLogStandIn", "create_gamerole: r"));
        assertFalse(logged("GDTStandIn", "init"));
    }

    /** The report to path whose params hold all the given key, value pairs, or null. */
    private JSONObject sent(String path, String... pairs) {
        for (JSONObject r : reports(path)) {
            boolean all = true;
            for (int i = 0; i < pairs.length; i += 2) {
                // Values are compared with contains, not equals, so "boom" matches a longer
                // error_info. Pairs come as key then value, so their count must be even.
                all &= r.optString(pairs[i]).contains(pairs[i + 1]);
            }
            if (all) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void umengEvent_installReplaysSavedReports_adEventsDotsAndLogsReachTheServer() throws Exception {
        SPUtil.save(app, RemoteApis.CPS_ADSHOW, "?adposition=saved"); // ad reports kept after a failure
        SPUtil.save(app, RemoteApis.CPS_ADCLICK, "?adposition=savedClick");
        InitParams params = init("");
        api.onUmengEvent("level_up");
        assertTrue(logged("UmengStandIn", "onEvent: level_up"));
        // Each saved ad report is replayed on init and then cleared from storage; both conditions
        // are awaited together.
        assertTrue(await(() -> sent("device/adclick", "adposition", "saved") != null && SPUtil.get(app, RemoteApis.CPS_ADSHOW).isEmpty()));
        assertTrue(await(() -> sent("device/addownclick", "adposition", "savedClick") != null && SPUtil.get(app, RemoteApis.CPS_ADCLICK).isEmpty()));
        // Init also sends the install report and fetches the switch list, which turns the dot
        // switch on.
        assertTrue(await(() -> sent("Device/install", "gid", "170", "channel", "default") != null
                && sent("OpenApi/getSwitchList", "gid", "170") != null && SwitchInfoBean.getLianyun_dot_switch()));

        SMGameAPI sm = SMGameAPI.getInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sm.adShow(app, "pos", "shown");
        sm.adClick(app, "pos", "clicked");
        sm.adClickSuccess(app, "pos", "installed");
        api.logDot(app, "dot", "name", "value");
        sm.logDot(activity, "dot2", "name2");
        sm.logDot("dot3");
        sm.logReportWarn(activity, "banner", "pos", "info", "text");
        sm.logReportError(activity, "reward", "pos2", "info2", new IllegalStateException("boom"));
        // All eight reports are awaited in one poll because they arrive asynchronously.
        assertTrue(await(() -> sent("device/adclick", "adposition", "pos", "topon_json", "shown") != null
                && sent("device/addownclick", "adposition", "pos", "topon_json", "clicked") != null
                && sent("device/adclicksuccess", "adposition", "pos", "topon_json", "installed") != null
                && sent("OpenApi/event", "gid", "170", "key", "dot", "sub_key", "name", "sub_key2", "value") != null
                && sent("OpenApi/event", "key", "dot2", "sub_key", "name2") != null
                && sent("OpenApi/event", "key", "dot3") != null
                && sent("OpenApi/log", "gid", "170", "level", "warn", "ad_type", "banner", "ad_position", "pos", "ad_info", "info", "error_info", "text") != null
                && sent("OpenApi/log", "level", "error", "ad_type", "reward", "error_info", "boom") != null));
        // Dots carry the SDK's device id.
        assertEquals(DeviceUtil.get7477SmallGameDeviceId(app), sent("OpenApi/event", "key", "dot").getString("device"));

        // with the switch off, no dot is sent
        server.switchList.put("lianyun_dot_switch", "0");
        // Running onApplicationCreate again fetches the switch list with the dot switch now off.
        sm.onApplicationCreate(app, params);
        assertTrue(await(() -> !SwitchInfoBean.getLianyun_dot_switch()));
        api.logDot(app, "off", "name", "value");
        // The wait and the idle give an unwanted dot time to arrive before its absence is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sent("OpenApi/event", "key", "off"));
    }

    @Test
    public void welfareHandOver_pay_notifiers_antiAddictionListener() throws Exception {
        init("");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> told = new ArrayList<>();
        com.lanrenia.welfaresdk.api.listener.PayNotifier pay = new com.lanrenia.welfaresdk.api.listener.PayNotifier() {
            @Override
            public void onSuccess(String orderId, String productId, String info) {
            }

            @Override
            public void onCancel(String orderId) {
            }

            @Override
            public void onFailed(String orderId, String msg, String info) {
            }
        };
        api.setPayNotifier(pay);
        // setPayNotifier hands this same notifier object to the welfare SDK's notifier.
        assertTrue(com.lanrenia.welfaresdk.api.SDK7477Notifier.getInstance().getPayNotifier() == pay);
        api.setAntiAdditionVerifyListener(new com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyListener() {
            @Override
            public void onVerifySuccess() {
                told.add("ok");
            }

            @Override
            public void onVerifyFailure(int code, String msg) {
                told.add("fail");
            }
        });
        // Calling the decoration's success directly shows that the listener set through
        // MiniGameAPI receives the callback.
        com.lanrenia.welfaresdk.api.YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifySuccess();
        assertEquals("[ok]", told.toString());
        api.pay(activity, new com.lanrenia.welfaresdk.api.bean.GameRoleInfo(), new com.lanrenia.welfaresdk.api.bean.OrderInfo());
        shadowOf(Looper.getMainLooper()).idle();
        // Without a login, pay shows a toast; the test idles the main looper, then looks for the
        // expected text in the latest toast.
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).contains("未登录"));
    }

    /**
     * Records show, failed and error callbacks, with their messages, into events; the other
     * callbacks are ignored.
     */
    private static AdCallback recorder(List<String> events) {
        return new AdCallback() {
            public void onAdLoadSuccess(String adType, String adPosition) {
            }

            public void onAdShow(String adType, String adPosition, String adInfo) {
                events.add("show");
            }

            public void onAdShowFailed(String adType, String adPosition, String adInfo, String errorMessage) {
                events.add("failed " + errorMessage);
            }

            public void onAdClicked(String adType, String adPosition, String adInfo) {
            }

            public void onAdClose(String adType, String adPosition, String adInfo) {
            }

            public void onAdSkippedVideo(String adType, String adPosition) {
            }

            public void onAdCompleted(String adType, String adPosition, String adInfo) {
            }

            public void onError(String adType, String adPosition, String adInfo, String errorMessage) {
                events.add("error " + errorMessage);
            }
        };
    }

    @Test
    public void adModule_loadsTheChannelsAdConfig_thenRunsTheAdCallsMadeBefore() throws Exception {
        // The package config gives TopOn ids for a TouTiao channel; the ad call is made right
        // after init.
        server.packageConfig.put("topon_app_id", "app").put("topon_app_key", "key").put("topon_reward_placementId", "reward");
        init("x_sdk_jrtt_channel");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        api.showRewardedAd(activity, null, recorder(events));
        // Nothing happens synchronously: the call waits in the queue until the ad config is
        // applied.
        assertTrue(events.isEmpty());
        assertTrue(await(() -> !events.isEmpty()));
        assertEquals("show", events.get(0));
        // The reward placement id from the package config is copied into the cached InitParams
        // under SMG_PARAMS.
        assertEquals("reward", ((InitParams) com.blankj.utilcode.util.CacheMemoryUtils.getInstance().get("SMG_PARAMS")).toponRewardPlacementId);
        // a config cached by an earlier test in this JVM is applied at once, and fetched again beside the show
        assertTrue(await(() -> !reports("Package/config").isEmpty()));
    }

    @Test
    public void adModule_skipsAQueuedCallOfAClosedPage_andRunsTheOthers() throws Exception {
        server.packageConfig.put("topon_app_id", "app").put("topon_app_key", "key").put("topon_reward_placementId", "reward");
        init("x_sdk_jrtt_channel");
        ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // the banner's slot is replayed before the reward's
        api.showBanner(closed.get(), null, recorder(events));
        // The first page is destroyed while its banner call is still queued. The replay must skip
        // that call and run the reward call, so show is the first event.
        closed.pause().stop().destroy();
        api.showRewardedAd(activity, null, recorder(events));
        assertTrue(await(() -> !events.isEmpty()));
        assertEquals("show", events.get(0));
    }
}
