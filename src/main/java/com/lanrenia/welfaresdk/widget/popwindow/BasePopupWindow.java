/*
 * PopupWindow base created focusable with the given content and size; show places it below an
 * anchor view.
 */
package com.lanrenia.welfaresdk.widget.popwindow;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow() {
        this(null, 0, 0);
    }

    public BasePopupWindow(View contentView) {
        this(contentView, 0, 0);
    }


    public BasePopupWindow(int width, int height) {
        this(null, width, height);
    }

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        init();
    }

    private void init() {
        // On API 22 and below it becomes non-focusable but closes on outside touch. The
        // BitmapDrawable background is set because older PopupWindow versions only handle outside
        // touches when a background exists.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            setFocusable(false);
            setOutsideTouchable(true);
            setBackgroundDrawable(new BitmapDrawable());
        }
    }

    public void show(View parent) {
        super.showAsDropDown(parent);
    }
}
