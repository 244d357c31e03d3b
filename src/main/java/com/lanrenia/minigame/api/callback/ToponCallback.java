/*
 * Ad event callback without type or position arguments; events carry only ad info, and errors pass
 * a string code with a message.
 */
package com.lanrenia.minigame.api.callback;

public interface ToponCallback {
    void onAdLoadSuccess();
    void onAdShow(String adInfo);
    void onAdShowFailed();
    void onAdClicked(String adInfo);
    void onAdClose(String adInfo);
    void onAdCompleted(String adInfo);
    void onError(String code, String msg);
}
