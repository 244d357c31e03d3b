/*
 * Numeric result codes and message strings for login and share errors.
 */
package com.lanrenia.login_core.network;

public interface ErrCode {
    /**
     * Success uses 200, while every failure code is negative.
     */
    int ERR_CODE_OK = 200;
    int ERR_CODE_EMPTY_RESULT = -2;
    int ERR_CODE_USER_CANCEL = -3;
    int ERR_CODE_AUTH_DENIED = -4;
    int ERR_CODE_UNKNOWN = -1;

    String ERR_STR_USER_CANCEL = "登录取消";
    String ERR_STR_LOGIN_FAIL = "登录失败";
    String ERR_STR_UNINSTALL_WECHAT = "您未安装微信";
    String ERR_STR_UNINSTALL_QQ = "您未安装QQ";
    String ERR_STR_SHARE_FAIL = "分享失败";
}
