/*
 * Routes QQ and WeChat logins to the login objects built by init, through one lazily created
 * shared instance. init writes the two app ids into the global LoginConfig fields and then builds
 * those login objects, so it must run before login.
 */
package com.lanrenia.welfaresdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lanrenia.login_core.LoginCallback;
import com.lanrenia.login_core.LoginConfig;
import com.lanrenia.login_core.LoginRequestBody;
import com.lanrenia.welfaresdk.utils.Logger;

public class TposHelper {

    public enum Type {
        /**
         * QQ
         */
        QQ,
        /**
         * 微信
         */
        WECHAT
    }

    private static TposHelper helper;

    private TposLoginHelper loginHelper = null;

    public static TposHelper getInstance() {
        if (helper == null) {
            helper = new TposHelper();
        }
        return helper;
    }

    public TposLoginHelper getLoginHelper() {
        return loginHelper;
    }

    /**
     * Reads helper.loginHelper, which stays null until init has run, so calling login first throws
     * a NullPointerException. A null type matches neither branch and does nothing, so the callback
     * never fires.
     */
    public void login(final Type type, LoginRequestBody requestBody, LoginCallback callback) {
        if (Type.WECHAT == type) {
            helper.loginHelper.getWxLogin().login(requestBody, callback);
        } else if (Type.QQ == type) {
            helper.loginHelper.getQqLogin().login(requestBody, callback);
        }
    }

    /**
     * Empty ids are only logged: they are still written to LoginConfig and the login objects are
     * still built.
     */
    public void init(Context context, String weChatAppId, String qqAppId) {
        if (TextUtils.isEmpty(qqAppId)) {
            Logger.e("init: qqAppId 不能为空");
        }
        if (TextUtils.isEmpty(weChatAppId)) {
            Logger.e("init: weChatAppId 不能为空");
        }
        LoginConfig.QQ_APP_ID = qqAppId;
        LoginConfig.WE_CHAT_APP_ID = weChatAppId;

        // Writes through the static helper, so it assumes getInstance has already been called;
        // each call replaces the previous login objects.
        helper.loginHelper = new TposLoginHelper(context);
    }
}
