/*
 * Shows the real-name verification form and submits the entered name and ID number to the server.
 * The view is built with the boolean `is_addtiction` parameter, and the submit button is wired in
 * onCreate. A press checks that neither field is empty before posting them through HttpController.
 * On success it shows a toast, asks SDKConfig to refresh user info and the anti-addiction state,
 * and closes its own board by TAG. On error it only shows the server message and leaves the board
 * open for another try.
 */
package com.lanrenia.welfaresdk.modules.verify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;

public class IDVerifyDisplay extends DisplayBoard<IDVerifyView> {
    public static String TAG = "IDVerifyDisplay";

    public IDVerifyDisplay(Context context) {
        super(context);
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public IDVerifyView bindBaseView() {
        // The key is read as spelled here, defaulting to false when the opener did not set it.
        boolean isAddiction= getParameter().getBooleanParameter("is_addtiction",false);
        return new IDVerifyView(getOwnerActivity(),isAddiction);
    }

    @Override
    public void onCreate() {
        getBaseView().btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name is checked before ID number, and either empty field stops the submit with
                // its own toast. Whitespace-only input is not empty for TextUtils.isEmpty and goes
                // through.
                if (TextUtils.isEmpty(getBaseView().getRealName())) {
                    ToastHelper.show("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(getBaseView().getIdNum())) {
                    ToastHelper.show("证件号不能为空");
                    return;
                }
                bindIdCard(getBaseView().getIdNum(), getBaseView().getRealName());

            }
        });
    }


    @Override
    public void onNewMsg(String key, Object object) {
        super.onNewMsg(key, object);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Argument order is ID number first, then real name, matching the call in the click handler.
     */
    void bindIdCard(String idCard, String realName) {
        HttpController.getInstance().bindIdCard(idCard, realName, new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int status, PublicBean data) {
                ToastHelper.show("实名认证成功");
                SDKConfig.getInternal().refreshUserInfoAndSetAntiAddition();
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
            }

            @Override
            public void onError(int status, String msg) {
                ToastHelper.show(msg);
            }
        });
    }
}
