/*
 * Creates one WeChat login and one QQ login from the same context and hands them out to
 * TposHelper.
 */
package com.lanrenia.welfaresdk.helper;

import android.content.Context;

import com.lanrenia.login.login_qq.QQLogin;
import com.lanrenia.login.login_wechat.WeChatLogin;

public class TposLoginHelper {
    private WeChatLogin wxLogin;
    private QQLogin qqLogin;

    /**
     * Both objects are built eagerly here, so each TposHelper.init creates a fresh pair.
     */
    public TposLoginHelper(Context context) {
        wxLogin = new WeChatLogin(context);

        qqLogin = new QQLogin(context);
    }

    public WeChatLogin getWxLogin() {
        return wxLogin;
    }

    public QQLogin getQqLogin() {
        return qqLogin;
    }
}
