/*
 * Implements the WeChat LoginStrategy on an IWXAPI registered with the configured app id when it
 * is built. login checks that WeChat is installed, keeps the callback and sends a SendAuth
 * request. The answer must be passed to onLoginCallback, which takes the callback once and maps
 * the response code to success, cancel or error. Success carries the auth code and openId, not a
 * token.
 */
package com.lanrenia.login.login_wechat;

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
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in through the opensdk: login sends an auth request to WeChat, whose answer comes
 * back through the app's WXEntryActivity to onLoginCallback; success carries the auth code as
 * wxCode.
 */
public class WeChatLogin implements LoginStrategy {

    private final IWXAPI wxapi;
    /**
     * Set only while a request is out; cleared when sending fails or when onLoginCallback runs.
     */
    private LoginCallback loginCallback;

    public WeChatLogin(Context context) {
        wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), LoginConfig.WE_CHAT_APP_ID, true);
        wxapi.registerApp(LoginConfig.WE_CHAT_APP_ID);
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    @Override
    public void login(LoginRequestBody requestBody, LoginCallback loginCallback) {
        if (!wxapi.isWXAppInstalled()) {
            loginCallback.onLoginError(new BaseResponse(ErrCode.ERR_CODE_UNKNOWN, ErrCode.ERR_STR_UNINSTALL_WECHAT));
            return;
        }
        this.loginCallback = loginCallback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = TposConstants.WeChat.userInfoScope;
        req.state = TposConstants.WeChat.userInfoVerify;
        // A false sendReq means no answer will come. The callback is cleared before reporting so
        // that a stray later response cannot call it a second time.
        if (!wxapi.sendReq(req)) {
            this.loginCallback = null;
            loginCallback.onLoginError(new BaseResponse(ErrCode.ERR_CODE_UNKNOWN, ErrCode.ERR_STR_LOGIN_FAIL));
        }
    }

    /**
     * WeChat keeps no session for the app; nothing to end.
     */
    @Override
    public void logout(LoginRequestBody requestBody, LogoutCallback logoutCallback) {
        logoutCallback.onSucceed();
    }

    public void onLoginCallback(BaseResp baseResp) {
        // Clearing before use answers each login once; a response with no login pending is
        // ignored.
        LoginCallback callback = loginCallback;
        loginCallback = null;
        if (callback == null) {
            return;
        }
        // ERR_OK alone is not enough. An OK answer that is not a SendAuth.Resp matches neither
        // later code and ends as an unknown error.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp instanceof SendAuth.Resp) {
            TposLoginResponse response = new TposLoginResponse();
            response.wxCode = ((SendAuth.Resp) baseResp).code;
            response.openId = baseResp.openId;
            callback.onLoginSuccess(response);
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onLoginCancel(new BaseResponse(ErrCode.ERR_CODE_USER_CANCEL, ErrCode.ERR_STR_USER_CANCEL));
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            callback.onLoginError(new BaseResponse(ErrCode.ERR_CODE_AUTH_DENIED, ErrCode.ERR_STR_LOGIN_FAIL));
        } else {
            callback.onLoginError(new BaseResponse(ErrCode.ERR_CODE_UNKNOWN, ErrCode.ERR_STR_LOGIN_FAIL));
        }
    }
}
