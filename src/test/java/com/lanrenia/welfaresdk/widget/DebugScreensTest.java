/*
 * Checks the debug float ball with its menu, log and settings dialogs, and the settings board that
 * switches logging and the API base URL. The first test reaches the private ball through
 * reflection, clicks through the dialogs and then drags the ball. The second opens the board with
 * repeated cDebug calls and toggles both switches. Both switches change static state, so stop()
 * restores the release URLs before the support is stopped.
 */
package com.lanrenia.welfaresdk.widget;

import static com.lanrenia.welfaresdk.WelfareTestSupport.await;
import static com.lanrenia.welfaresdk.WelfareTestSupport.board;
import static com.lanrenia.welfaresdk.WelfareTestSupport.idle;
import static com.lanrenia.welfaresdk.WelfareTestSupport.showing;
import static com.lanrenia.welfaresdk.WelfareTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.WelfareTestSupport;
import com.lanrenia.welfaresdk.helper.DebugFloatHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.modules.account.login.LoginDisplay;
import com.lanrenia.welfaresdk.modules.kefu.SettingDisplayBoard;
import com.lanrenia.welfaresdk.net.APIs;
import com.lanrenia.welfaresdk.net.Constants;
import com.lanrenia.welfaresdk.utils.Logger;
import com.lanrenia.welfaresdk.widget.ui.DebugView;
import com.lanrenia.welfaresdk.widget.ui.LogView;
import com.lanrenia.welfaresdk.widget.ui.SettingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** The debug float ball with its menu, log and settings views, and the settings board with its switches. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    private WelfareTestSupport t;

    @After
    public void stop() {
        // Switching the network changes the static API URLs, and this restores the release ones
        // for later tests.
        APIs.setRelease();
        t.stop();
    }

    private static String text(View root, String id) {
        return ((TextView) root.findViewById(RHelper.id(id))).getText().toString();
    }

    /** Presses the view, moves 4 px (the window follows the finger) and lets go. */
    public static void drag(View v) {
        // Down at 10 and move and up at 14 give a 4 px drag along both axes; each event is
        // recycled once it has been dispatched.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 14}, {MotionEvent.ACTION_UP, 14}}) {
            MotionEvent ev = MotionEvent.obtain(0, 0, e[0], e[1], e[1], 0);
            v.dispatchTouchEvent(ev);
            ev.recycle();
        }
        // Runs the work the touch handling posts, such as moving the window.
        idle();
    }

    @Test
    public void floatBallMenuOpensLogAndSettings() throws Exception {
        t = new WelfareTestSupport().start(true);
        // The ball is kept in a private field, which is read through reflection once the helper
        // has created it.
        Field ball = DebugFloatHelper.class.getDeclaredField("mFloatView");
        ball.setAccessible(true);
        assertTrue(await(() -> ball.get(DebugFloatHelper.getInstance()) != null));
        assertTrue(await(() -> showing(LoginDisplay.class))); // shown first, so no later board covers the menus
        // The ball's first child is the logo that opens the menu when clicked.
        View logo = ((DebugFloatView) ball.get(DebugFloatHelper.getInstance())).getChildAt(0);
        logo.performClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof DebugView && menu.isShowing());

        menu.findViewById(RHelper.id("ll_log_view")).performClick();
        idle();
        Dialog log = ShadowDialog.getLatestDialog();
        assertTrue(log instanceof LogView && log.isShowing());
        log.findViewById(RHelper.id("iv_back")).performClick();
        // The back button closes the log dialog and leaves the menu open, so the menu can be used
        // again below.
        assertFalse(log.isShowing());

        menu.findViewById(RHelper.id("ll_setting_view")).performClick();
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof SettingView && settings.isShowing());
        assertTrue(text(settings.getWindow().getDecorView(), "tv_gid").contains("170"));

        drag(logo); // a drag only moves the ball
        // Only one menu dialog is shown after the drag, so the drag did not open the menu again as
        // a click would have.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DebugView).count());
    }

    @Test
    public void settingsBoardSwitchesLogAndNetwork() throws Exception {
        t = new WelfareTestSupport().start(false);
        // Alternating these two calls ten times over is what makes the settings board show.
        for (int i = 0; i < 10; i++) {
            SDKConfig.getInternal().cDebug(1);
            SDKConfig.getInternal().cDebug(2);
        }
        assertTrue(await(() -> showing(SettingDisplayBoard.class)));
        SettingDisplayBoard board = board(SettingDisplayBoard.class);

        // The state is read first, so the test holds whichever way logging started out.
        boolean was = SDKConfig.getInternal().isDebug;
        view(board, "ll_log").performClick();
        assertEquals(!was, SDKConfig.getInternal().isDebug);
        ShadowLog.clear();
        Logger.i("probe");
        // Logger writes under the 7477SDK tag only while debug is on, so after the toggle any logs
        // must match the new state.
        assertEquals(!was, !ShadowLog.getLogsForTag("7477SDK").isEmpty());

        // The URLs start on the release base; each network click switches both the label and the
        // URL, and the second click switches them back.
        assertTrue(APIs.SDK_INIT.startsWith(Constants.RELEASE_BASE_API_URL));
        view(board, "ll_network").performClick();
        assertEquals("测试", ((TextView) view(board, "tv_network")).getText().toString());
        assertEquals(Constants.DEBUG_BASE_API_URL + "app/init", APIs.SDK_INIT);
        view(board, "ll_network").performClick();
        assertEquals(Constants.RELEASE_BASE_API_URL + "app/init", APIs.SDK_INIT);
    }
}
