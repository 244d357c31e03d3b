package com.lanrenia.welfaresdk.helper.timer;

/**
 * The unit of time depends on the caller: seconds from CountingDownTimer, milliseconds from
 * CountingDownTimerHelper.
 */
public interface CountDownListener {

    /**
     * 倒计时进行中
     * @param time 剩余时间
     */
    public void onCount(long time);
    public void onFinish();
}
