/*
 * Checks that MethodUtils finds methods by name from runtime arguments. It calls a static setter
 * on the welfare SDK's ChannelUtil through Class.forName, and it calls an int parameter of an
 * anonymous AdModuleLoadListener with a boxed value.
 */
package com.lanrenia.minigame.utils.reflect;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanrenia.minigame.api.callback.AdModuleLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MethodUtilsTest {

    @Test
    public void matchesAnApplicationForAContextAndAnIntegerForAnInt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as MiniGameAPI sets the welfare SDK's default channel
        MethodUtils.invokeStaticMethod(Class.forName("com.lanrenia.welfaresdk.utils.ChannelUtil"), "setDefaultChannel", app, "cps_07");
        assertEquals("cps_07", com.lanrenia.welfaresdk.utils.ChannelUtil.getChannel(app));
        // Resetting to "default" at once leaves the static channel as later tests expect it.
        MethodUtils.invokeStaticMethod(Class.forName("com.lanrenia.welfaresdk.utils.ChannelUtil"), "setDefaultChannel", app, "default");

        // as MiniGameSDK reports a failed ad load to the game's listener
        final String[] got = new String[1];
        AdModuleLoadListener listener = new AdModuleLoadListener() {
            @Override
            public void onLoadedSuccess() {
            }

            @Override
            public void onLoadedFailure(int code, String msg) {
                got[0] = code + ":" + msg;
            }
        };
        // 0 travels through the Object varargs as an Integer, yet it must match the int parameter
        // of onLoadedFailure.
        MethodUtils.invokeMethod(listener, "onLoadedFailure", 0, "no ad");
        assertEquals("0:no ad", got[0]);
    }
}
