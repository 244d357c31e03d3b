/*
 * Checks that RHelper name lookups match the generated R ids before init, through the application
 * context given to CacheHelper, and again after init with an activity.
 */
package com.lanrenia.welfaresdk.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RHelperTest {

    @Test
    public void looksUpByNameBeforeAndAfterInit() {
        // before init: from the application context the SDK holds
        CacheHelper.getHelper().setApplicationContext(RuntimeEnvironment.getApplication());
        assertEquals(com.lanrenia.game.R.string.app_name, RHelper.string("app_name"));
        // An unknown name yields 0 rather than throwing.
        assertEquals(0, RHelper.layout("no_such_layout"));

        RHelper.init(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(com.lanrenia.game.R.string.app_name, RHelper.string("app_name"));
    }
}
