package com.lanrenia.welfaresdk.api.listener;

import com.lanrenia.welfaresdk.api.SDKException;

/**
 * 初始化回调监听
 */
public interface InitNotifier {
    /**
     * 当初始化提交数据错误时调用这个方法
     *
     * @param e
     */
    void onFailed(SDKException e);

    /**
     * 当初始化提交数据成功时调用这个方法
     */
    void onSuccess();


}
