/*
 * One login provider; its results arrive through the supplied callbacks.
 */
package com.lanrenia.login_core;

public interface LoginStrategy {

    void login(LoginRequestBody requestBody, LoginCallback loginCallback);

    void logout(LoginRequestBody requestBody, LogoutCallback logoutCallback);
}
