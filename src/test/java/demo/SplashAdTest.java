package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.anythink.splashad.api.ATSplashAd;
import com.lanrenia.welfaresdk.WelfareTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A splash ad that fails at the start leaves no empty layer over the game. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @After
    public void stop() {
        // setLoadLate is static, so it is reset to let later tests load on time.
        ATSplashAd.setLoadLate(false);
        AppHost.stop();
    }

    @Test
    public void aSplashThatTimesOutHidesItsContainer() throws Exception {
        StorageUtils.setSplashAdTimes(); // launched once before, so this launch shows the splash ad
        // The splash load answers too late, so the app's timeout fires.
        ATSplashAd.setLoadLate(true);
        MainActivity activity = AppHost.start();
        // This gives real time for the timeout to pass before the checks.
        Thread.sleep(3500);
        WelfareTestSupport.idle();
        assertTrue(AppHost.logged("MyNative", "广告加载超时"));
        assertEquals(View.GONE, activity.mFrameLayout.getVisibility());
    }
}
