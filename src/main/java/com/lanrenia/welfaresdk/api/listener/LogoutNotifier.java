/*
 * Callback for a logout attempt, reporting either a failure with its SDKException or success.
 */
package com.lanrenia.welfaresdk.api.listener;

import com.lanrenia.welfaresdk.api.SDKException;

/**
 * 登出回调
 */
public interface LogoutNotifier {
    void onFailed(SDKException e);

    void onSuccess();
}
