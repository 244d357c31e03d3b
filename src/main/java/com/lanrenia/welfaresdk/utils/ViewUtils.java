package com.lanrenia.welfaresdk.utils;

import android.content.Context;

import demo.UIManager;

public class ViewUtils {

    public static int dip2px(Context context, float dpValue) {
        return UIManager.dip2px(context, dpValue);
    }
}
