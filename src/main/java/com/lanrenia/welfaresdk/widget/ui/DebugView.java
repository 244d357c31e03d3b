/*
 * Debug menu dialog: bindViewId binds a back icon and two rows by string name, and onClick handles
 * all three. Back dismisses the menu. Each row builds a new SettingView or LogView on the same
 * context and shows it. The menu stays open underneath, so each tap adds another dialog on top.
 */
package com.lanrenia.welfaresdk.widget.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrenia.welfaresdk.base.YxkjBaseDialog;

public class DebugView extends YxkjBaseDialog implements View.OnClickListener {
    private ImageView ivBack;
    private LinearLayout llSettingView;
    private LinearLayout llLogView;

    public DebugView(Context context) {
        super(context);
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_dialog_debug";
    }

    @Override
    protected void initView() {
        ivBack = bindViewId("iv_back");
        llSettingView = bindViewId("ll_setting_view");
        llLogView = bindViewId("ll_log_view");
        ivBack.setOnClickListener(this);
        llSettingView.setOnClickListener(this);
        llLogView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isThisView(v, ivBack)) {
            dismiss();
        } else if (isThisView(v, llSettingView)) {
            new SettingView(getContext()).show();
        } else if (isThisView(v, llLogView)) {
            new LogView(getContext()).show();
        }
    }
}
