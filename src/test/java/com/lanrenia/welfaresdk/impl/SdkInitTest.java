/*
 * Drives SDK initialisation with the member module switch off, under Robolectric. The shared setup
 * configures the server held by WelfareTestSupport, runs init, and waits until a trial login has
 * been reported and the ID verify board is up. Each test continues from that logged-in state: it
 * fills the verify board, re-creates the game activity, or checks which activity the SDK holds.
 * The support object t owns the server and the recorded login and verify results, and it is
 * stopped after every test.
 */
package com.lanrenia.welfaresdk.impl;

import static com.lanrenia.welfaresdk.WelfareTestSupport.await;
import static com.lanrenia.welfaresdk.WelfareTestSupport.board;
import static com.lanrenia.welfaresdk.WelfareTestSupport.showing;
import static com.lanrenia.welfaresdk.WelfareTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.WelfareTestSupport;
import com.lanrenia.welfaresdk.api.SDKException;
import com.lanrenia.welfaresdk.api.listener.InitNotifier;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.modules.verify.IDVerifyDisplay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Init with the member module off: the automatic trial login, then the anti-addiction gate. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    /**
     * Created fresh for each test. Assertions read its server maps and its lists of logins and
     * verify results.
     */
    private WelfareTestSupport t;

    @Before
    public void start() throws Exception {
        t = new WelfareTestSupport();
        // This switch is put before init, because init is what fetches the switches from the
        // server.
        t.server.switches.put("module_member", "0");
        t.init();
        // Waits until both hold: a login has been reported and the ID verify board is showing. The
        // order in which they arrive does not matter.
        assertTrue(await(() -> !t.logins.isEmpty() && showing(IDVerifyDisplay.class)));
        assertTrue(SDKConfig.getInternal().isLogin);
        // Takes the first guest the server created and checks that its uid is the one the login
        // callback reported.
        assertEquals(t.server.guests.values().iterator().next().uid, t.logins.get(0).getUid());
    }

    @After
    public void stop() {
        t.stop();
    }

    /**
     * Fills the name and ID fields on the shown verify board and presses its button. The result
     * arrives later in t.verifies, so callers must await it.
     */
    private void verify(String name, String id) {
        IDVerifyDisplay board = board(IDVerifyDisplay.class);
        ((TextView) view(board, "name_edit")).setText(name);
        ((TextView) view(board, "id_edit")).setText(id);
        view(board, "btn").performClick();
    }

    @Test
    public void guestWithoutId_verifiesAsAdult_andPasses() throws Exception {
        verify("张三", "110101199001011234");
        assertTrue(await(() -> !t.verifies.isEmpty()));
        // A single "ok" entry means the check passed once. The next line shows the server wrote
        // the real name onto the guest record.
        assertEquals(Collections.singletonList("ok"), t.verifies);
        assertEquals("张三", t.server.guests.values().iterator().next().realname);
    }

    @Test
    public void minor_getsTheCountdown_thenTheExitDialog() throws Exception {
        verify("李四", "110101201501011234");
        assertTrue(await(() -> !t.verifies.isEmpty()));
        // The minor's check records "fail". The game is not stopped at once; a timed countdown
        // follows.
        assertEquals(Collections.singletonList("fail"), t.verifies);
        WelfareTestSupport.idleFor(3600 * 1000L); // the hour the server grants runs out, 10 s remain
        // After exactly the hour, 10 s still remain, so no dialog may be showing yet. A dialog
        // that never appeared (null) also passes.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // 11 s more carries past the 10 s that were left, so the exit dialog must now be up.
        WelfareTestSupport.idleFor(11 * 1000L);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        // The title is read through the Robolectric shadow, because AlertDialog has no public
        // getter for it.
        assertEquals("防沉迷提示", ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(exit)).getTitle().toString());
    }

    @Test
    public void initAgainWhileLoggedIn_reportsInit_andFetchesTheSwitches() throws Exception {
        // Records each init callback in order, so the test can check that init reported exactly
        // once and succeeded.
        List<String> inits = new ArrayList<>();
        MiniGameAPI.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onFailed(SDKException e) {
                inits.add("failed");
            }

            @Override
            public void onSuccess() {
                inits.add("ok");
            }
        });
        // Turned on only after the first init. Finding it true in the cache later proves the
        // second init fetched the switches again.
        t.server.switches.put("captcha_switch", "1");
        // the game's activity is made again while the guest stays logged in
        MiniGameAPI.getInstance().onCreate(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        assertTrue(await(() -> !inits.isEmpty()));
        assertEquals(Collections.singletonList("ok"), inits);
        assertTrue(CacheHelper.getHelper().getSwitchInfoBean().getCaptcha_switch());
        // Still one login: a second init while logged in does not sign the guest in again.
        assertEquals(1, t.logins.size());
    }

    @Test
    public void aDestroyedActivityIsNotKept() {
        // setup() runs the new activity through create, start and resume, and the next line shows
        // the SDK takes it as its current activity.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        assertSame(game.get(), SDKConfig.getInternal().mActivity);
        // Destroying the activity must clear the reference, so the SDK does not hold on to a
        // finished activity.
        game.pause().stop().destroy();
        assertNull(SDKConfig.getInternal().mActivity);
    }
}
