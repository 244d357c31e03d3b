package com.lanrenia.welfaresdk.api.listener;

import com.lanrenia.welfaresdk.api.SDKException;
import com.lanrenia.welfaresdk.api.bean.LoginResult;

/**
 * 登录返回通知器
 */
public interface LoginNotifier {
    /**
     * 登录失败
     *
     * @param e 错误实体
     */
    void onFailed(SDKException e);

    /**
     * 登录成功
     *
     * @param result 登录成功返回的结果
     */
    void onSuccess(LoginResult result);

    /**
     * 取消登录
     */
    void onCancel();

}
