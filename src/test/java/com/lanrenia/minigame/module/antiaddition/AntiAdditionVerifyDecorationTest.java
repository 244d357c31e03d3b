/*
 * Checks that AntiAdditionVerifyDecoration keeps a success that arrives before any listener is set
 * and hands it to the first listener. Later results go straight to the listener, and the held
 * success is not handed over a second time.
 */
package com.lanrenia.minigame.module.antiaddition;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AntiAdditionVerifyDecorationTest {

    /**
     * Appends "success", or "failure" followed by the code, to the shared list.
     */
    private static AntiAdditionVerifyListener recorder(final List<String> got) {
        return new AntiAdditionVerifyListener() {
            @Override
            public void onVerifySuccess() {
                got.add("success");
            }

            @Override
            public void onVerifyFailure(int code, String msg) {
                got.add("failure " + code);
            }
        };
    }

    @Test
    public void handsOnAResultThatCameBeforeItsListener() {
        AntiAdditionVerifyDecoration decoration = new AntiAdditionVerifyDecoration();
        List<String> got = new ArrayList<>();
        decoration.onVerifySuccess();
        decoration.setAntiAdditionVerifyListener(recorder(got));
        // The no-argument onVerifyFailure reaches the listener with code -1.
        decoration.onVerifyFailure();
        assertEquals("[success, failure -1]", got.toString());

        decoration.setAntiAdditionVerifyListener(recorder(got));
        // The second recorder shares got, and the size stays 2, so setting a new listener replays
        // nothing.
        assertEquals(2, got.size());
    }
}
