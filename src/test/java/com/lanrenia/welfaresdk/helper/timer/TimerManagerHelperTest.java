/*
 * Exercises the shared TimerManagerHelper, and a CountingDownTimer, against the Robolectric main
 * looper. Tests add observers, one of them through a handler swapped in by reflection, wait on the
 * looper with await, and read the latest count from last. The same instance carries over between
 * tests, so it is stopped after each one.
 */
package com.lanrenia.welfaresdk.helper.timer;

import static com.lanrenia.welfaresdk.WelfareTestSupport.await;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrenia.welfaresdk.WelfareTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/** The one-second timer behind the SMS and auto-login countdowns, and the countdown on top of it. */
@RunWith(RobolectricTestRunner.class)
public class TimerManagerHelperTest {
    private final TimerManagerHelper timers = TimerManagerHelper.getInstance();
    /**
     * A one-element array, so the lambda can record the latest count it was given.
     */
    private final int[] last = {0};
    private final TimerManagerHelper.TimerObserver observer = count -> last[0] = count;

    @After
    public void stop() {
        timers.stop();
    }

    @Test
    public void anObserverAddedWhileTheLoopWalksTheList_ticksGoOn() throws Exception {
        // The private handler is swapped for a wrapper that adds a second observer on the first
        // scheduled message, then forwards every message to the real handler.
        Field field = TimerManagerHelper.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler main = (Handler) field.get(timers);
        TimerManagerHelper.TimerObserver other = count -> { };
        boolean[] added = {false};
        // the first tick's notice adds a second observer in the middle of the walk
        field.set(timers, new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                if (!added[0]) {
                    added[0] = true;
                    timers.addObserver(null, other);
                }
                return main.sendMessageAtTime(msg, uptimeMillis);
            }
        });
        try {
            timers.addObserver(null, observer);
            // Two or more counts show that ticking went on after the observer list changed.
            assertTrue(await(() -> last[0] >= 2));
        } finally {
            // Restored in finally, so the shared instance keeps its real handler for later tests.
            field.set(timers, main);
        }
    }

    @Test
    public void stopThenAddWithinASecond_countsOncePerSecond() throws Exception {
        timers.addObserver(null, count -> { });
        Thread.sleep(300);
        timers.stop();
        long start = System.currentTimeMillis();
        // Added within a second of stop. After about 4.5 s, a count above the whole seconds
        // elapsed fails the test; for example, 5 ticks in 4 s.
        timers.addObserver(null, observer);
        Thread.sleep(4500);
        WelfareTestSupport.idle();
        long seconds = (System.currentTimeMillis() - start) / 1000;
        assertTrue(last[0] + " ticks in " + seconds + " s", last[0] <= seconds);
    }

    @Test
    public void aWeaklyAddedObserverCanBeCollected() throws Exception {
        // The observer is made in its own method, so no local of this test keeps it reachable once
        // that method returns.
        WeakReference<TimerManagerHelper.TimerObserver> ref = addWeakly();
        // Up to 50 collections, 20 ms apart, stopping as soon as the observer is gone.
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(ref.get());
    }

    private WeakReference<TimerManagerHelper.TimerObserver> addWeakly() {
        TimerManagerHelper.TimerObserver weak = count -> last[0] = count;
        timers.addObserver(weak);
        return new WeakReference<>(weak);
    }

    @Test
    public void aCountdownWhoseNoticeSkipsZero_stillFinishes() {
        boolean[] finished = {false};
        CountingDownTimer timer = new CountingDownTimer.Builder().setTimeSeconds(3).setCountDownListener(new CountDownListener() {
            @Override
            public void onCount(long time) {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        }).build();
        timer.onNotice(2);
        // Over 3 s, the counts 2 and then 4 skip past the end without a notice at exactly 3, yet
        // onFinish must still run.
        timer.onNotice(4); // a busy main thread delivered two ticks at the later count
        assertTrue(finished[0]);
    }
}
