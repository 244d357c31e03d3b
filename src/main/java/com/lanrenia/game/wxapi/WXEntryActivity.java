/*
 * Gets WeChat's callback intent and tries the demo's API first, falling back to MiniGameAPI, then
 * closes at once. In onResp, a code from the demo's own login is traded through
 * HttpUtil.loginWxByCode. Success stores the openId, sets JSBridge.loginWxOk and calls
 * nativeCallJs_openWxUI(false). Every failure shows a retry tip instead.
 */
package com.lanrenia.game.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import demo.ChuanquUtil;
import demo.HttpUtil;
import demo.JSBridge;
import demo.StorageUtils;

/**
 * WeChat's answer to an auth request. The demo's own login (state "ydbftest", sent by
 * ChuanquUtil.SendWxAuth) exchanges the code for the openId; every other answer goes to the
 * welfare SDK.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null ChuanquUtil.api, or a handleIntent that answers false, sends the same intent on
        // to MiniGameAPI.
        if (ChuanquUtil.api == null || !ChuanquUtil.api.handleIntent(getIntent(), this)) {
            MiniGameAPI.getInstance().registerWxEntry(getIntent(), this);
        }
        // finish is called on every path, so the activity lives only for this dispatch.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Example: a SendAuth.Resp with state "ydbftest" goes on below. The same type with any
        // other state, or any other response type, goes to MiniGameAPI unchanged.
        if (!(resp instanceof SendAuth.Resp) || !"ydbftest".equals(((SendAuth.Resp) resp).state)) {
            MiniGameAPI.getInstance().wxResponse(resp);
            return;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            JSBridge.nativeCallJs_wxUISetTip("微信授权失败，请重试");
            return;
        }
        HttpUtil.loginWxByCode(((SendAuth.Resp) resp).code, msg -> {
            if (msg.errorCode == 200) {
                StorageUtils.setOpenId(msg.openid);
                JSBridge.loginWxOk = true;
                JSBridge.nativeCallJs_openWxUI(false);
            } else {
                JSBridge.nativeCallJs_wxUISetTip("登录失败，请重试");
            }
        });
    }
}
