/*
 * Callback contract: implementers receive one String result through onResult.
 */
package com.lanrenia.minigame.yidun;

public interface YiDunUserToken {
    void onResult(String result);
}
