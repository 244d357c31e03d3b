/*
 * Receives the success, error or cancel result of LoginStrategy.login.
 */
package com.lanrenia.login_core;

public interface LoginCallback {
    void onLoginSuccess(TposLoginResponse loginResponse);
    void onLoginError(BaseResponse errorResult);
    void onLoginCancel(BaseResponse errorResult);
}
