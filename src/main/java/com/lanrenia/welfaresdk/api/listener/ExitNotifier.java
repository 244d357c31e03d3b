/*
 * Callback for an exit attempt, with separate failure, success and cancel outcomes.
 */
package com.lanrenia.welfaresdk.api.listener;

import com.lanrenia.welfaresdk.api.SDKException;

/**
 * 退出通知器
 */
public interface ExitNotifier {
    void onFailed(SDKException e);

    void onSuccess();

    void onCancel();
}
