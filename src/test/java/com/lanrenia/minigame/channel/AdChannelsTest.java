/*
 * Drives every ad kind through MiniGameAPI, and once through SMGameAPI, for the two channel keys
 * "topon_key" and "msdk", and records each AdCallback event as a string in events. setUp resets
 * four singleton fields and the ad observers, then builds a fresh Activity whose content view is
 * container. Each test calls start, which runs initApplication with the params from initParams. It
 * then issues one or more show or preload calls and drains the main looper with runMainLooper
 * before asserting. The assertions read events through last, count or events.toString(), and every
 * ad container from adParams is that same FrameLayout.
 */
package com.lanrenia.minigame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.bytedance.msdk.api.reward.TTRewardAd;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.SMGameAPI;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.ads.MsdkRewardAd;
import com.lanrenia.minigame.common.YXSubject;
import com.lanrenia.minigame.module.ad.AdDispatcher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Each ad job from MiniGameAPI as the demo calls it, on a fresh start: the first ad call builds the
 * dispatcher, which loads the channel module that toponAppKey picks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdChannelsTest {
    /**
     * Each callback appends one line made of the event kind, type and pos, with info added for
     * completed and msg for errors. A whole run can therefore be compared as events.toString(),
     * for example "[load null null]".
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;
    /**
     * A value of -1 means onAdShow never ran. Otherwise it holds the container's child count at
     * the moment of the show, which the splash tests compare with 1 to see that the ad was
     * attached before it was reported.
     */
    private int childrenAtShow = -1;

    /**
     * Shared by all tests. onAdShow reads container, so setUp must have built container before any
     * show fires.
     */
    private final AdCallback callback = new AdCallback() {
        public void onAdLoadSuccess(String type, String pos) { events.add("load " + type + " " + pos); }
        public void onAdShow(String type, String pos, String info) {
            events.add("show " + type + " " + pos);
            childrenAtShow = container.getChildCount();
        }
        public void onAdShowFailed(String type, String pos, String code, String msg) { events.add("showFailed " + msg); }
        public void onAdClicked(String type, String pos, String info) { events.add("click"); }
        public void onAdClose(String type, String pos, String info) { events.add("close " + type + " " + pos); }
        public void onAdSkippedVideo(String type, String pos) { events.add("skip"); }
        // For topon the info is a JSON string that the reward tests parse. For msdk the tests
        // expect an empty info, which leaves a trailing space after the pos.
        public void onAdCompleted(String type, String pos, String info) { events.add("completed " + type + " " + pos + " " + info); }
        public void onError(String type, String pos, String code, String msg) { events.add("error " + msg); }
    };

    @Before
    public void setUp() throws Exception {
        // The singletons outlive a test here, unlike in a process: start each test as a new process would.
        for (Field f : new Field[]{MiniGameAPI.class.getDeclaredField("INSTANCE"), AdDispatcher.class.getDeclaredField("instance"),
                ToponAdApi.class.getDeclaredField("instance"), MsdkAdApi.class.getDeclaredField("instance")}) {
            // setAccessible lets the reflective write go through even if the field is not visible
            // to this package.
            f.setAccessible(true);
            // A null target works only because these fields are static; an instance field would
            // make set throw.
            f.set(null, null);
        }
        // YXSubject is not among the reset fields, so observers registered during an earlier test
        // are removed here by hand.
        YXSubject.getInstance().removeAllAdObserver();
        // setup() takes the Activity through create, start and resume, so it can host views before
        // any ad is shown.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // -1 is MATCH_PARENT for both width and height, so container fills the window.
        activity.setContentView(container, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Every placement id is non-empty; a test that needs an empty id changes one field afterwards.
     * The msdk tests read their ids from these topon-named fields too: emptying
     * toponRewardPlacementId makes the msdk reward fail.
     */
    private InitParams initParams(String appKey) {
        InitParams p = new InitParams();
        p.toponAppId = "a_app";
        p.toponAppKey = appKey;
        p.toponRewardPlacementId = "b_reward";
        p.toponBannerPlacementId = "b_banner";
        p.toponInterstitialPlacementId = "b_inter";
        p.toponInterstitialVideoAdCodeId = "b_full";
        p.toponSplashAdCodeId = "b_splash";
        p.toponFlowPlacementId = "b_flow";
        return p;
    }

    private MiniGameAPI start(String appKey) {
        return start(initParams(appKey));
    }

    /**
     * Returns the same singleton that getInstance gives later, which tests reuse for their second
     * call.
     */
    private MiniGameAPI start(InitParams params) {
        MiniGameAPI.getInstance().initApplication(RuntimeEnvironment.getApplication(), params);
        return MiniGameAPI.getInstance();
    }

    /**
     * Looks only at fields declared on the object's own runtime class, so an inherited field is
     * not found and getDeclaredField throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Counts events by prefix; for example, count("show topon flowAd") is 2 after two feed shows.
     */
    private long count(String prefix) {
        return events.stream().filter(e -> e.startsWith(prefix)).count();
    }

    /**
     * All three containers are the same view, so an attached banner, splash or feed ad shows up in
     * container.getChildCount().
     */
    private CommonAdParams adParams() {
        CommonAdParams p = new CommonAdParams();
        p.bannerContainer = container;
        p.splashAdContainer = container;
        p.flowAdContainer = container;
        return p;
    }

    /**
     * idle() runs every task queued on the main looper up to the current time, including tasks
     * those tasks post.
     */
    private void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns "" when nothing was recorded, so assertEquals on last() fails with a readable
     * message instead of throwing on an empty list.
     */
    private String last() {
        return events.isEmpty() ? "" : events.get(events.size() - 1);
    }

    @Test
    public void toponRewardedVideoGrantsTheRewardWithTheAdInfo() throws Exception {
        start("topon_key").showRewardedAd(activity, adParams(), callback);
        runMainLooper();
        // findFirst().get() throws if no completed event came, and that failure fails the test.
        String completed = events.stream().filter(e -> e.startsWith("completed topon rewardAd ")).findFirst().get();
        // The text after the fixed prefix must parse as a JSON object, or the JSONObject
        // constructor throws JSONException.
        JSONObject info = new JSONObject(completed.substring("completed topon rewardAd ".length()));
        assertTrue(info.getString("id").length() > 0);
        // There is no assert here on purpose: parseDouble throws NumberFormatException when the
        // revenue is not numeric, and that fails the test.
        Double.parseDouble(info.getString("publisher_revenue"));
        assertEquals("close topon rewardAd", last());
    }

    @Test
    public void toponInterstitialShowsAndCloses() {
        start("topon_key").showInterstitialAd(activity, adParams(), callback);
        runMainLooper();
        // Passing events.toString() as the message prints the whole run when the show is missing.
        assertTrue(events.toString(), events.contains("show topon Interstitial"));
        assertEquals("close topon Interstitial", last());
    }

    @Test
    public void toponFullScreenVideoShowsAndCloses() {
        start("topon_key").showFullScreenVideoAd(activity, adParams(), callback);
        runMainLooper();
        assertTrue(events.toString(), events.contains("show topon fullVideo"));
        assertEquals("close topon fullVideo", last());
    }

    @Test
    public void toponBannerPreloadedThenShownIsAttachedAndReportsItsShow() {
        MiniGameAPI api = start("topon_key");
        // The preload gets a null callback, so only the show call's events reach events.
        api.preloadBannerAd(activity, adParams(), null);
        runMainLooper();
        api.showBanner(activity, adParams(), callback);
        runMainLooper();
        assertTrue(events.toString(), events.contains("show topon banner"));
        // Exactly one child means the shown banner was attached once.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void toponSplashShowsInItsContainerAndCloses() {
        MiniGameAPI api = start("topon_key");
        // The splash tests call initAdModule first, with a null listener; the other ad kinds are
        // shown without it.
        api.initAdModule(null);
        api.showSplashAd(activity, adParams(), callback);
        runMainLooper();
        // One child at show time and none after close: the splash view sits in the container while
        // it is reported shown, and is removed once it closes.
        assertEquals(1, childrenAtShow);
        assertEquals("close topon splash", last());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void toponSplashThatLoadsAfterItsTimeoutIsNeitherReportedNorShown() {
        MiniGameAPI api = start("topon_key");
        api.initAdModule(null);
        // setLoadLate is static, so the finally block resets it; otherwise later splash tests
        // would also load late.
        ATSplashAd.setLoadLate(true);
        try {
            api.showSplashAd(activity, adParams(), callback);
            runMainLooper();
        } finally {
            ATSplashAd.setLoadLate(false);
        }
        // The error is the only event, with no load, show or close after it. childrenAtShow stays
        // -1 because onAdShow never ran.
        assertEquals("[error 广告加载超时]", events.toString());
        assertEquals(-1, childrenAtShow);
    }

    @Test
    public void toponNativeFeedRendersTheCardIntoTheContainer() {
        start("topon_key").showInformationFlowAd(activity, adParams(), callback);
        runMainLooper();
        assertTrue(events.toString(), events.contains("show topon flowAd"));
        // The title view comes from the topon module's card layout. It must be inside container
        // and carry text.
        TextView title = container.findViewById(com.lanrenia.minigame.topon.R.id.titleView);
        assertTrue(title.getText().length() > 0);

        // shown again, the reused card holds only the new ad's media
        MiniGameAPI.getInstance().showInformationFlowAd(activity, adParams(), callback);
        runMainLooper();
        assertEquals(2, count("show topon flowAd"));
        ViewGroup media = container.findViewById(com.lanrenia.minigame.topon.R.id.contentView);
        // Exactly one child in the media view after the second show.
        assertEquals(1, media.getChildCount());
    }

    @Test
    public void toponNativeFeedWithNoCodeIdAnswersWithAnError() {
        InitParams params = initParams("topon_key");
        // An empty flow placement id alone produces the error.
        params.toponFlowPlacementId = "";
        start(params).showInformationFlowAd(activity, adParams(), callback);
        runMainLooper();
        // The exact list rules out any load or show alongside the error.
        assertEquals("[error 广告位id为空]", events.toString());
    }

    @Test
    public void groMoreRewardedVideoGrantsTheReward() {
        start("msdk").showRewardedAd(activity, adParams(), callback);
        runMainLooper();
        assertTrue(events.toString(), events.contains("completed msdk rewardAd "));
        // Exactly one completed event, so the reward is not granted twice.
        assertEquals(events.toString(), 1, count("completed"));
        assertEquals("close msdk rewardAd", last());
    }

    @Test
    public void groMoreRewardIsNotGrantedWhenItsVerificationFails() {
        // setRewardVerified is static, so the finally block restores true for the other GroMore
        // tests.
        TTRewardAd.setRewardVerified(false);
        try {
            start("msdk").showRewardedAd(activity, adParams(), callback);
            runMainLooper();
        } finally {
            TTRewardAd.setRewardVerified(true);
        }
        assertTrue(events.toString(), events.contains("show msdk rewardAd"));
        // The ad still shows and closes; only the completed event is withheld.
        assertEquals(events.toString(), 0, count("completed"));
        assertEquals("close msdk rewardAd", last());
    }

    @Test
    public void groMoreRewardLoadedAheadWaitsForItsShow() {
        start("msdk");
        // Here MsdkRewardAd is built directly rather than through the dispatcher, after start has
        // initialised the msdk channel.
        MsdkRewardAd loader = new MsdkRewardAd();
        loader.loadAd(activity, adParams(), callback);
        runMainLooper();
        // After loadAd the run holds exactly one load event, with null type and pos, and no show.
        assertEquals("[load null null]", events.toString());
        loader.showAd(activity, adParams(), callback);
        runMainLooper();
        assertEquals("close null null", last());
    }

    @Test
    public void groMoreRewardThatFailsToLoadAnswersWithAnError() {
        InitParams params = initParams("msdk");
        params.toponRewardPlacementId = "";
        start(params).showRewardedAd(activity, adParams(), callback);
        runMainLooper();
        // The error message comes through in English on this channel.
        assertEquals("[error ad unit id is empty]", events.toString());
    }

    @Test
    public void groMoreInterstitialShowsAndCloses() {
        start("msdk").showInterstitialAd(activity, adParams(), callback);
        runMainLooper();
        assertTrue(events.toString(), events.contains("show msdk Interstitial"));
        assertEquals("close msdk Interstitial", last());
    }

    @Test
    public void groMoreFullScreenVideoShowsAndCloses() {
        start("msdk").showFullScreenVideoAd(activity, adParams(), callback);
        runMainLooper();
        assertTrue(events.toString(), events.contains("show msdk fullVideo"));
        assertEquals("close msdk fullVideo", last());
    }

    @Test
    public void groMoreBannerIsAttached_aNewOneDestroysTheOld() throws Exception {
        start("msdk").showBanner(activity, adParams(), callback);
        runMainLooper();
        assertTrue(events.toString(), events.contains("show msdk banner"));
        assertEquals(1, container.getChildCount());

        // Reflection reads the banner loader inside MsdkAdApi and its current TTBannerViewAd,
        // before the second show replaces it.
        Object loader = field(MsdkAdApi.getInstance(), "bannerAdLoader");
        TTBannerViewAd first = (TTBannerViewAd) field(loader, "mTTBannerViewAd");
        MiniGameAPI.getInstance().showBanner(activity, adParams(), callback);
        runMainLooper();
        assertEquals(1, container.getChildCount());
        // Still one child after the second banner, and the first ad's getBannerView now returns
        // null.
        assertNull(first.getBannerView());
    }

    @Test
    public void groMoreSplashShowsInItsContainerAndCloses() {
        MiniGameAPI api = start("msdk");
        api.initAdModule(null);
        api.showSplashAd(activity, adParams(), callback);
        runMainLooper();
        // The same container check as the topon splash: the ad view is in place when onAdShow
        // fires.
        assertEquals(1, childrenAtShow);
        assertEquals("close msdk splash", last());
    }

    @Test
    public void groMoreNativeFeedIsAttached() {
        start("msdk").showInformationFlowAd(activity, adParams(), callback);
        runMainLooper();
        assertTrue(events.toString(), events.contains("show msdk flowAd"));
        // The feed view is attached directly to the container as its only child.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void smGameApiRewardedVideoRunsTheToponPath() {
        start("topon_key");
        // Both entry points are initialised with the same params. SMGameAPI's show then runs the
        // topon module, as the "topon" type in its events shows.
        SMGameAPI.getInstance().onApplicationCreate(RuntimeEnvironment.getApplication(), initParams("topon_key"));
        SMGameAPI.getInstance().showRewardedAd(activity, adParams(), callback);
        runMainLooper();
        // The completed info must start with "{", the beginning of a JSON object.
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("completed topon rewardAd {")));
        assertEquals("close topon rewardAd", last());
    }
}
