/*
 * Reports ad module loading success, or failure with a numeric code and message.
 */
package com.lanrenia.minigame.api.callback;

public interface AdModuleLoadListener {
    void onLoadedSuccess();
    void onLoadedFailure(int code, String msg);
}
