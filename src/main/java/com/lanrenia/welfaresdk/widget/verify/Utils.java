/*
 * Converts dp to pixels for this package through UIManager.dip2px.
 */
package com.lanrenia.welfaresdk.widget.verify;

import android.content.Context;

import demo.UIManager;

class Utils {

    static int dp2px(Context context, float dpValue) {
        return UIManager.dip2px(context, dpValue);
    }
}
