/*
 * Runs one shared one-second tick loop on a pooled thread and delivers each registered observer
 * its own running tick count through a Handler. Observers are wrapped in events in a copy-on-write
 * list; the loop increments each event's count, then posts the event to the handler, which reads
 * the observer and calls onNotice. The loop starts on the first addObserver, stops itself when the
 * list empties or stop is called, and restarts on the next add. Dead or removed observers are only
 * nulled by removeObserver and are dropped from the list by the next tick.
 */
package com.lanrenia.welfaresdk.helper.timer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lanrenia.welfaresdk.net.thread.ThreadPoolProxyFactory;
import com.lanrenia.welfaresdk.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimerManagerHelper {

    private static TimerManagerHelper mTimerManager;
    /**
     * Created in getInstance together with the singleton, so every instance method can assume it
     * is non-null.
     */
    private static CopyOnWriteArrayList<TimerEvent> mEventPonds;
    private static boolean isStart;
    /**
     * Counts the loops started; a loop whose number is no longer the latest ends when it wakes.
     */
    private static volatile int mLoop;

    public static TimerManagerHelper getInstance() {
        if (mTimerManager == null) {
            mTimerManager = new TimerManagerHelper();
            mEventPonds = new CopyOnWriteArrayList<>();
        }
        return mTimerManager;
    }

    /**
     * One background loop ticks roughly once a second while isStart holds. It stops itself once
     * the list empties, and the next addObserver restarts it. The loop walks a snapshot of the list,
     * so observers added or stopped meanwhile do not disturb it.
     */
    private void startTimer() {
        isStart = true;
        // Example: stop ends loop 1, then an add within the same second starts loop 2. When loop 1
        // wakes, 1 no longer equals mLoop, so it breaks and two loops never double the ticks.
        final int loop = ++mLoop;
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isStart) {
                        Thread.sleep(1000);
                        if (loop != mLoop) {
                            break;
                        }
                        Iterator<TimerEvent> iterator = mEventPonds.iterator();
                        while (iterator.hasNext()) {
                            try {
                                TimerEvent event = iterator.next();
                                if (event == null || event.observer() == null) {
                                    // Events whose observer was removed, stopped or garbage
                                    // collected are removed here.
                                    mEventPonds.remove(event);
                                    continue;
                                }
                                event.count++;
                                // After count passes Integer.MAX_VALUE it wraps negative; this
                                // resets it to 0 rather than sending a negative count.
                                if (event.count < 0) {
                                    event.count = 0;
                                }
                                // The count is read when the handler runs, not now, so a delayed
                                // handler may deliver a count several ticks ahead.
                                Message message = handler.obtainMessage();
                                message.obj = event;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                Logger.e("TimerManagerHelper run TimerEvent err:\n" + e);
                            }
                        }
                        // Ending here means an observer added during this second still finds
                        // isStart true and is not restarted until this loop sees the list empty.
                        if (mEventPonds.isEmpty()) {
                            stopTimer();
                        }
                    }
                } catch (InterruptedException e) {
                    Logger.e("TimerManagerHelper while Thread err:\n" + e);
                }
            }
        });
    }

    private void stopTimer() {
        isStart = false;
    }

    @Deprecated
    public interface TimerObserver {
        void onNotice(int count);
    }

    private class TimerEvent {
        public TimerObserver observer;
        // set instead of observer by addObserver(TimerObserver), which holds its observer weakly
        public WeakReference<TimerObserver> weakObserver;
        public int count = 0;

        TimerObserver observer() {
            return weakObserver != null ? weakObserver.get() : observer;
        }
    }

    /**
     * The activity argument is ignored, and the observer is held strongly until removeObserver or
     * stop.
     */
    @Deprecated
    public void addObserver(Activity activity, TimerObserver observer) {
        TimerEvent event = new TimerEvent();
        event.observer = observer;
        mEventPonds.add(event);
        if (!isStart) {
            startTimer();
        }
    }

    /**
     * Held only weakly, so the caller must keep its own reference or the observer stops getting
     * notices once collected.
     */
    public void addObserver(TimerObserver observer) {
        TimerEvent event = new TimerEvent();
        event.weakObserver = new WeakReference<TimerObserver>(observer);
        mEventPonds.add(event);
        if (!isStart) {
            startTimer();
        }
    }

    /**
     * Matches by identity and clears every event holding that observer; the events themselves are
     * removed later by the tick loop.
     */
    public void removeObserver(TimerObserver observer) {
        if (observer == null)
            return;
        Iterator<TimerEvent> iterator = mEventPonds.iterator();
        while (iterator.hasNext()) {
            TimerEvent event = iterator.next();
            if (event.observer() == observer) {
                event.observer = null;
                event.weakObserver = null;
            }
        }
    }

    public void stop() {
        Iterator<TimerEvent> iterator = mEventPonds.iterator();
        while (iterator.hasNext()) {
            TimerEvent event = iterator.next();
            event.observer = null;
            event.weakObserver = null;
        }
        // The loop already running exits once its current sleep ends, since isStart is now false.
        mEventPonds.clear();
        stopTimer();
    }

    /**
     * 注意 这里的消息实际是更新ui ，作用尽可能小，避免不必要的轮询造成奔溃
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                TimerEvent event = (TimerEvent) msg.obj;
                TimerObserver observer = event == null ? null : event.observer();
                // The observer may have been removed or collected between posting and handling, so
                // a null here skips the notice.
                if (observer == null) {
                    return;
                }
                observer.onNotice(event.count);
            } catch (Exception e) {
                Logger.e("TimerManagerHelper handler err:\n" + e);
            }
        }
    };
}
