/*
 * Shows short toasts through one lazily created instance, always against the activity held by the
 * internal SDKConfig rather than a caller-supplied context.
 */
package com.lanrenia.welfaresdk.helper;

import android.widget.Toast;

import com.lanrenia.welfaresdk.SDKConfig;

public class ToastHelper {

    private static ToastHelper helper;

    public static void show(String str) {
        if (helper == null) {
            helper = new ToastHelper();
        }
        helper.startShow(str);
    }

    private void startShow(String message) {
        //防止页面退出等独立页引发崩溃
        if (SDKConfig.getInternal().mActivity != null &&
                !SDKConfig.getInternal().mActivity.isFinishing() &&
                !SDKConfig.getInternal().mActivity.isDestroyed()) {
            // When that activity is null, finishing or destroyed, the message is dropped without
            // any log or fallback.
            Toast.makeText(SDKConfig.getInternal().mActivity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
