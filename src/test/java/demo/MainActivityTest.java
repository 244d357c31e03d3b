package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrenia.minigame.net.ServerSetting;
import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start: MainActivity shows the loading screen, and ChopApplication's poll runs appInit once. */
    @Test
    public void startRunsAppInitOnce() throws Exception {
        StandInServer server = StandInServer.startOnFreePort();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        for (int i = 0; i < 80 && !ChopApplication.chuanquInit; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ChopApplication.chuanquInit);
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, StorageUtils.getSplashAdTimes());
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }
}
