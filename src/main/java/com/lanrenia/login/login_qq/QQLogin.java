/*
 * Implements the QQ LoginStrategy. login keeps the caller's callback and starts Tencent's login
 * with the one shared listener. Each of the listener's three outcomes takes that callback once,
 * clears it and reports through it. A completed answer counts as success only when it is a
 * JSONObject with a non-empty access_token. Logout asks Tencent to end its session and then
 * reports success without waiting for anything.
 */
package com.lanrenia.login.login_qq;

import android.app.Activity;
import android.content.Context;

import com.lanrenia.login_core.BaseResponse;
import com.lanrenia.login_core.LoginCallback;
import com.lanrenia.login_core.LoginConfig;
import com.lanrenia.login_core.LoginRequestBody;
import com.lanrenia.login_core.LoginStrategy;
import com.lanrenia.login_core.LogoutCallback;
import com.lanrenia.login_core.TposConstants;
import com.lanrenia.login_core.TposLoginResponse;
import com.lanrenia.login_core.network.ErrCode;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in through tauth: the result arrives on the listener (also through the activity result
 * that SDK.onActivityResult hands to Tencent); success carries the access token as token.
 */
public class QQLogin implements LoginStrategy {

    private final Context context;
    /**
     * Pending callback, set by login and cleared by whichever listener method runs first.
     */
    private LoginCallback loginCallback;

    private final IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // Taking and clearing the callback before using it means a repeated answer for the
            // same login is ignored. An answer with no login pending does nothing.
            LoginCallback callback = loginCallback;
            loginCallback = null;
            if (callback == null) {
                return;
            }
            // A non-JSONObject response, null included, gives an empty token and so ends in
            // ERR_CODE_EMPTY_RESULT rather than a cast error. json is read again only after the
            // token check, when it cannot be null.
            JSONObject json = response instanceof JSONObject ? (JSONObject) response : null;
            String token = json == null ? "" : json.optString("access_token");
            if (token.isEmpty()) {
                callback.onLoginError(new BaseResponse(ErrCode.ERR_CODE_EMPTY_RESULT, ErrCode.ERR_STR_LOGIN_FAIL));
                return;
            }
            TposLoginResponse loginResponse = new TposLoginResponse();
            loginResponse.token = token;
            loginResponse.openId = json.optString("openid");
            callback.onLoginSuccess(loginResponse);
        }

        @Override
        public void onError(UiError uiError) {
            LoginCallback callback = loginCallback;
            loginCallback = null;
            if (callback != null) {
                // The SDK's own error code is kept, and its message is appended to the fixed
                // failure text.
                callback.onLoginError(new BaseResponse(uiError.errorCode, ErrCode.ERR_STR_LOGIN_FAIL + ": " + uiError.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            LoginCallback callback = loginCallback;
            loginCallback = null;
            if (callback != null) {
                callback.onLoginCancel(new BaseResponse(ErrCode.ERR_CODE_USER_CANCEL, ErrCode.ERR_STR_USER_CANCEL));
            }
        }
    };

    public QQLogin(Context context) {
        // Only the application context is kept, so the strategy holds no activity.
        this.context = context.getApplicationContext();
    }

    public IUiListener getIUiListener() {
        return iUiListener;
    }

    @Override
    public void login(LoginRequestBody requestBody, LoginCallback loginCallback) {
        Activity activity = requestBody.getActivity();
        // Without an activity the error is reported at once and no callback is stored.
        if (activity == null) {
            loginCallback.onLoginError(new BaseResponse(ErrCode.ERR_CODE_UNKNOWN, ErrCode.ERR_STR_LOGIN_FAIL));
            return;
        }
        // A new login replaces any callback still waiting from an earlier one, and that earlier
        // caller then hears nothing.
        this.loginCallback = loginCallback;
        Tencent.createInstance(LoginConfig.QQ_APP_ID, context).login(activity, TposConstants.QQ.scopeAll, iUiListener);
    }

    @Override
    public void logout(LoginRequestBody requestBody, LogoutCallback logoutCallback) {
        Tencent.createInstance(LoginConfig.QQ_APP_ID, context).logout(context);
        logoutCallback.onSucceed();
    }
}
