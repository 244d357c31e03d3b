package com.lanrenia.minigame.module.antiaddition;

/**
 * Hands each anti-addiction result to the game's listener. A result that comes before the
 * listener is set is kept and handed on when it is set.
 */
public class AntiAdditionVerifyDecoration {

    public static final int FAILURE_CODE = -1;
    public static final String FAILURE_MSG = "anti-addiction verification failed";

    private AntiAdditionVerifyListener listener;
    /**
     * null means nothing is waiting. Only the last result is kept, so a second result before the
     * listener is set replaces the first.
     */
    private Boolean pending;

    public synchronized void setAntiAdditionVerifyListener(AntiAdditionVerifyListener listener) {
        this.listener = listener;
        // After the listener is set back to null, later results wait in pending again.
        if (listener != null && pending != null) {
            boolean success = pending;
            pending = null;
            handOn(success);
        }
    }

    public synchronized void onVerifySuccess() {
        handOn(true);
    }

    public synchronized void onVerifyFailure() {
        handOn(false);
    }

    /**
     * Called with the lock held, so the listener runs inside the lock.
     */
    private void handOn(boolean success) {
        if (listener == null) {
            pending = success;
        } else if (success) {
            listener.onVerifySuccess();
        } else {
            listener.onVerifyFailure(FAILURE_CODE, FAILURE_MSG);
        }
    }
}
