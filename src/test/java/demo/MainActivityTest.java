/*
 * Starts the app through AppHost, then drives MainActivity the way the game script does, by
 * calling JSBridge's static entry points and checking what the activity, the loading dialog and
 * the device services show afterwards. Work is posted to the main looper, so each call that
 * schedules work is followed by WelfareTestSupport.idle(), idleFor() or await() before it is
 * checked. The steps run in order within one test and share static state: the splash-ad launch
 * count, the loading dialog, the banner container and JSBridge's hide timestamp.
 */
package demo;

import static demo.AppHost.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.welfaresdk.WelfareTestSupport;

import org.json.JSONArray;

import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start and the jobs of the screen and the device, as the game script calls them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs after each test so the next test does not inherit the static fields read here, such as
     * JSBridge.mMainActivity and MainActivity.mSplashDialog.
     */
    @After
    public void stop() {
        AppHost.stop();
    }

    @Test
    public void startLoadingScreenSplashAdInfoDeviceAndAds() throws Exception {
        StorageUtils.setSplashAdTimes(); // launched once before, so this launch shows the splash ad
        MainActivity activity = AppHost.start();
        assertSame(activity, JSBridge.mMainActivity);

        // the start: appInit ran once (the launch counted once), the splash ad was shown in its container and closed
        Thread.sleep(3500);
        // The sleep passes on the real clock; idle() then runs the main-looper callbacks posted
        // meanwhile, including the splash close.
        WelfareTestSupport.idle();
        // The count is 1 from setSplashAdTimes() and then 2 after the launch; a second appInit run
        // would make it 3.
        assertEquals(2, StorageUtils.getSplashAdTimes());
        assertTrue(logged("MyNative", "onAdClose() called with: s = [topon], s1 = [splash]"));
        assertEquals(View.GONE, activity.mFrameLayout.getVisibility());

        // the loading screen
        assertTrue(MainActivity.mSplashDialog.isShowing());
        JSBridge.setFontColor("#ff0000");
        JSBridge.bgColor("#0000ff");
        JSBridge.setTips(new JSONArray("[\"tip one\",\"tip two\"]"));
        // 42.7 must show as "42%", so the fraction is dropped rather than rounded to 43.
        JSBridge.loading(42.7);
        WelfareTestSupport.idle();
        assertTrue(AppHost.screen(activity).containsAll(java.util.Arrays.asList("42%", "tip one")));
        // The search starts at the dialog's own window, because the loading text is not in the
        // activity's content view.
        TextView percent = find(MainActivity.mSplashDialog.getWindow().getDecorView(), "42%");
        assertEquals(Color.RED, percent.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) ((View) percent.getParent()).getBackground()).getColor());
        // Moves the looper clock 3000 ms forward without sleeping, so a tip rotation scheduled
        // within that time runs.
        WelfareTestSupport.idleFor(3000);
        assertTrue(AppHost.screen(activity).contains("tip two"));
        JSBridge.showTextInfo(false);
        WelfareTestSupport.idle();
        assertFalse(AppHost.screen(activity).contains("42%"));
        JSBridge.hideSplash();
        WelfareTestSupport.idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());

        // the info queries
        assertEquals("ANDROID", JSBridge.InitPlatform());
        assertEquals("1.0", JSBridge.getAppVersionName());
        assertEquals("", JSBridge.getGiftVersion());
        assertEquals("0", JSBridge.getChannelFuncType());
        assertEquals("hongbao", JSBridge.getProjectSubChannelCode());
        assertEquals("chuanqu", JSBridge.getProjectSubCode());
        assertTrue(JSBridge.videoAdIsReady()); // the reward video preloaded at the start
        assertSame(GameParamsConst.topon28, GameParamsConst.getToponByChannel("jrtt_0816_1_ydbf")); // each channel its own ad ids
        assertSame(GameParamsConst.toponhb3, GameParamsConst.getToponByChannel("ks_0908_3_ydbf"));

        // vibrate, copy text, the privacy page
        JSBridge.vibrate(1);
        // vibrate(1) must give a 400 ms vibration, so the argument is not used as the duration in
        // milliseconds.
        assertEquals(400, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        JSBridge.CopyText("me@example.org");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("me@example.org", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        JSBridge.privacyContent();
        // Takes the Intent that Robolectric recorded for startActivity; nothing is really opened.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://privacy.example/static/agreement/privacy_policy.html", page.getDataString());

        // the banner, and the native ad in the same container
        JSBridge.jsCallNative_ShowBanner();
        assertEquals(View.VISIBLE, ChuanquToponUtils.mBannerFrameLayout.getVisibility());
        JSBridge.hideNativeAd();
        assertEquals(View.GONE, ChuanquToponUtils.mBannerFrameLayout.getVisibility());
        JSBridge.showNativeAd();
        assertEquals(View.VISIBLE, ChuanquToponUtils.mBannerFrameLayout.getVisibility());
        JSBridge.jsCallNative_HideBanner();
        assertEquals(View.GONE, ChuanquToponUtils.mBannerFrameLayout.getVisibility());

        // the full-screen video and the interstitial
        JSBridge.jsCallNative_ShowFullscreenAd();
        JSBridge.jsCallNative_ShowInterstitialAd("pause");
        // The ad callbacks arrive as posted main-looper events, so this polls until both close
        // messages are logged.
        assertTrue(WelfareTestSupport.await(() -> logged("MyNative", "onAdClose() called with: s = [topon], s1 = [fullVideo]")
                && logged("MyNative", "onAdClose() called with: s = [topon], s1 = [Interstitial]")));

        // back from the background after more than 10 s
        JSBridge.onHide();
        // Shown again a few milliseconds after hiding, well under 10 s, so no new splash may be
        // logged.
        JSBridge.onShow();
        assertFalse(logged("MyNative", "超过10s,重新开屏"));
        JSBridge.onHide();
        Field hiddenAt = JSBridge.class.getDeclaredField("durationTs"); // the wall clock: 11 s back-dated, not waited
        hiddenAt.setAccessible(true);
        // Moves the stored hide time 11000 ms into the past, so onShow measures about 11000 ms
        // plus the real gap, more than the 10000 ms limit.
        hiddenAt.setLong(null, hiddenAt.getLong(null) - 11000);
        JSBridge.onShow();
        assertTrue(logged("MyNative", "超过10s,重新开屏"));
    }

    /**
     * Depth-first search through the view tree for a TextView whose text equals the given string
     * exactly; it returns the first match in child order, or null if there is none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
