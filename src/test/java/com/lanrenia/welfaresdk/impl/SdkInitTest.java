package com.lanrenia.welfaresdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.WelfareTestSupport;
import com.lanrenia.welfaresdk.modules.verify.IDVerifyDisplay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    private WelfareTestSupport t;

    @After
    public void stop() {
        t.stop();
    }

    @Test
    public void initWithMemberOff_logsInAsGuest_thenGateAsksForId() throws Exception {
        t = new WelfareTestSupport();
        t.server.switches.put("module_member", "0");
        t.init();
        assertTrue(WelfareTestSupport.await(() -> !t.logins.isEmpty() && WelfareTestSupport.showing(IDVerifyDisplay.class)));
        assertTrue(SDKConfig.getInternal().isLogin);
        assertEquals(t.server.guests.values().iterator().next().uid, t.logins.get(0).getUid());
    }
}
