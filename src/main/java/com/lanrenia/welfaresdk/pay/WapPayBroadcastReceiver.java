/*
 * Turns the pay-result broadcast into one ResultCallback call. PayWrapper.onCreate registers it,
 * and wechatH5 sets the callback before opening the pay page; with no callback set, broadcasts are
 * ignored.
 */
package com.lanrenia.welfaresdk.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * WAP 支付结果广播回调
 */
public class WapPayBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "WapPayBroadcastReceiver";
    public static final String WAP_PAY_ACTION = "com.lanrenia.pay.action";
    public static final String WAP_PAY_RESULT = "WAP_PAY_RESULT";
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = 1;
    public static final int PAY_CANCEL = 2;

    private PayWrapper.ResultCallback mResultCallback;

    public void setResultCallback(PayWrapper.ResultCallback callback) {
        mResultCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WAP_PAY_ACTION.equals(intent.getAction())) {
            // PAY_SUCCESS maps to onSuccess and PAY_FAILED to onFailed; any other value, including
            // -1 when the extra is absent, ends in onCancel.
            int result = intent.getIntExtra(WAP_PAY_RESULT, -1);
            if (mResultCallback != null) {
                if (result == PAY_SUCCESS) {
                    mResultCallback.onSuccess("");
                } else if (PAY_FAILED == result) {
                    mResultCallback.onFailed("");
                } else {
                    mResultCallback.onCancel("");
                }
            }
        }
    }
}
