/*
 * Opens a board whose message handler throws, then sends it a message both plainly and with
 * bring-to-top. The test passes only if neither call lets the exception reach it.
 */
package com.lanrenia.welfaresdk.base;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;

import com.lanrenia.welfaresdk.helper.RHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayBoardManagerTest {

    /** A board whose message handler fails with an exception that has no message. */
    public static class FailingBoard extends SimpleDisplayBoard<BaseView> {
        public FailingBoard(Context context) {
            super(context);
        }

        @Override
        public BaseView bindBaseView() {
            // The view uses the empty welfare layout found through RHelper, which is why the test
            // calls RHelper.init before starting the board.
            return new BaseView(getOwnerActivity()) {
                @Override
                public int bindLayout() {
                    return RHelper.layout("sdk7477_display_empty");
                }

                @Override
                public void onCreate() {
                }
            };
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onNewMsg(String k, Object v) {
            // Thrown with no message, so any handling that reads the exception's message gets
            // null.
            throw new NullPointerException();
        }
    }

    @Test
    public void aMessageTheBoardFailsOn_isCaught() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RHelper.init(activity);
        DisplayBoardManager manager = DisplayBoardManager.getInstance();
        manager.startDisplayBoard(activity, FailingBoard.class);
        // The board is found under its simple class name.
        assertNotNull(manager.getDisplayBoard("FailingBoard"));
        manager.sendMsg("FailingBoard", "DATA", "x");
        manager.sendMsgAndTop(activity, "FailingBoard", "DATA", "x");
        // getInstance hands back a shared manager, so the board is closed to leave none open for
        // later tests.
        manager.closeAllDisplayBoard();
    }
}
