/*
 * Receives the outcome of an anti-addiction check; a failure carries a code and a message.
 */
package com.lanrenia.minigame.module.antiaddition;

public interface AntiAdditionVerifyListener {

    void onVerifySuccess();

    void onVerifyFailure(int code, String msg);
}
