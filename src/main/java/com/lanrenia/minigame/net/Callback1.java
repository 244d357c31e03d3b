/*
 * One request's answer: the body text on success, or the cause of failure, a non-200 status
 * included.
 */
package com.lanrenia.minigame.net;

public interface Callback1 {

    void onResponse(String data);

    void onFailure(Throwable e);
}
