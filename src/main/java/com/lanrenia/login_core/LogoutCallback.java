/*
 * Reports the outcome of LoginStrategy.logout, with error details on failure.
 */
package com.lanrenia.login_core;

public interface LogoutCallback {
    void onSucceed();
    void onFailed(BaseResponse errorResult);
}
