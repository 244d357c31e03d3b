/*
 * Counts down whole seconds as an observer of TimerManagerHelper: each notice carries the elapsed
 * tick count, and the remaining time is derived from it. The Builder sets the total and the
 * listener. The listener gets onCount while time remains and exactly one onFinish, after which it
 * is dropped.
 */
package com.lanrenia.welfaresdk.helper.timer;

public class CountingDownTimer implements TimerManagerHelper.TimerObserver {

    private long time = 30;
    private long currentTime = 30;
    private boolean isCountDowning = true;
    private CountDownListener countDownListener;

    /**
     * Example with time 30: count 1 gives 29 and onCount(29); count 30 gives 0, which ends the
     * countdown and calls onFinish.
     */
    @Override
    public void onNotice(int count) {
        currentTime = time - count;
        // A late notice may skip 0, so any count at or past the end finishes.
        if (currentTime <= 0) {
            isCountDowning = false;
        }
        if (countDownListener != null) {
            if (isCountDowning) {
                countDownListener.onCount(currentTime);
            }else {
                countDownListener.onFinish();
                // Clearing the listener makes later notices update currentTime silently, so
                // onFinish cannot fire twice.
                countDownListener = null;
            }
        }
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public boolean isCountDowning() {
        return isCountDowning;
    }


    public static class Builder {

        /**
         * Both defaults are 30 seconds. setTimeSeconds keeps count and currentCount equal, so
         * getCurrentTime reports the full time before the first notice.
         */
        private long count = 30;
        private long currentCount = 30;
        private CountDownListener countDownListener;

        public Builder setTimeSeconds(long count) {
            this.count = count;
            this.currentCount = count;
            return this;
        }

        public Builder setCountDownListener(CountDownListener countDownListener) {
            this.countDownListener = countDownListener;
            return this;
        }

        /**
         * Builds a fresh timer each time; it does nothing until passed to
         * TimerManagerHelper.addObserver, which delivers the notices.
         */
        public CountingDownTimer build() {
            CountingDownTimer timer = new CountingDownTimer();
            timer.countDownListener = this.countDownListener;
            timer.isCountDowning = true;
            timer.time = this.count;
            timer.currentTime = this.currentCount;
            return timer;
        }
    }
}
