/*
 * Wraps one shared android CountDownTimer behind a double-checked singleton, forwarding its ticks
 * and finish to one listener. Starting again cancels the running countdown first, so at most one
 * runs. The listener is stored separately from the timer: it can be swapped while running, and
 * cancel clears both.
 */
package com.lanrenia.welfaresdk.helper.timer;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * @desc 全局的倒计时Timer，缺点是只会开启一个，新的开始倒计时会取消之前的
 */

public class CountingDownTimerHelper {

    private static final String TAG = "CountingDownTimerHelper";

    /**
     * volatile makes the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CountingDownTimerHelper instance;

    private CountDownTimer countDownTimer = null;
    private CountDownListener countDownListener = null;

    private CountingDownTimerHelper() {

    }

    public static CountingDownTimerHelper getInstance() {
        if (instance == null) {
            synchronized (CountingDownTimerHelper.class) {
                if (instance == null) {
                    instance = new CountingDownTimerHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Only one listener is kept; setting another replaces the previous one, including for a
     * countdown already running.
     */
    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * 设置总的倒计时时间，和时间间隔时间
     *
     * @param millisInFuture    总的倒计时时间
     * @param countDownInterval 时间间隔时间
     */
    public final synchronized void startCountDownTime(long millisInFuture, long countDownInterval) {

        // A zero total returns early and leaves any running countdown untouched instead of
        // cancelling it.
        if (millisInFuture == 0) {
            return;
        }

        resetCountDownTimer();

        // Ticks report milliseconds remaining, not seconds; with 10000 and 1000 the listener
        // receives roughly 9000, 8000 and so on, then onFinish.
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");

                if (countDownListener != null) {
                    countDownListener.onCount(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish() called");
                if (countDownListener != null) {
                    countDownListener.onFinish();
                }
            }
        }.start();
    }

    public final synchronized void cancel() {
        resetCountDownTimer();
        // The listener is cleared too, so a later start needs setCountDownListener again before it
        // reports anything.
        countDownListener = null;
    }

    private void resetCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;

    }
}
