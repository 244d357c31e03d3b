/*
 * Dialog with a back icon and one row, both found by bindViewId using string id names and routed
 * to onClick. Back dismisses the dialog. The row calls Util.openWechat, and only when that returns
 * false does it show a toast asking the user to check that the app is installed.
 */
package com.lanrenia.welfaresdk.widget.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrenia.welfaresdk.base.YxkjBaseDialog;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.utils.Util;

public class ContactUsView extends YxkjBaseDialog implements View.OnClickListener {
    private ImageView ivBack;
    private LinearLayout llOpenWechat;

    public ContactUsView(Context context) {
        super(context);
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_dialog_contact_us";
    }

    @Override
    protected void initView() {
        ivBack = bindViewId("iv_back");
        llOpenWechat = bindViewId("ll_open_wechat");

        ivBack.setOnClickListener(this);
        llOpenWechat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isThisView(v, ivBack)) {
            dismiss();
        } else if (isThisView(v, llOpenWechat)) {
            if (!Util.openWechat(getContext())) {
                ToastHelper.show("微信打开失败，请确认是否安装微信");
            }
        }
    }
}
