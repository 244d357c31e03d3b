/*
 * Shows a form for setting a new pay password and submits it once both entries match.
 * ChangePayPasswordView supplies the fields, and onCreate attaches the button handler, which
 * checks the input locally and then calls doChangePwd. That method's HTTP callback either closes
 * this board and refreshes user info, or leaves it open and shows the server's message.
 */
package com.lanrenia.welfaresdk.modules.account.pwd;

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

/**
 * 描    述：修改支付密码
 */
public class ChangePayPasswordDisplay extends DisplayBoard<ChangePayPasswordView> {
    /**
     * Key returned by getTAG and used to close this board through DisplayBoardManager; the view
     * passes the same value to its title bar.
     */
    public static String TAG = "ChangePayPasswordDisplay";

    public ChangePayPasswordDisplay(Context ownerContext) {
        super(ownerContext);
    }

    @Override
    public ChangePayPasswordView bindBaseView() {
        return new ChangePayPasswordView(getOwnerActivity());
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        getBaseView().btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: empty new password, empty confirmation, mismatch. The
                // first failure shows its toast and stops; for example "1234" and "1243" pass both
                // emptiness checks and stop at the mismatch.
                if (TextUtils.isEmpty(getBaseView().getNewPwd())) {
                    ToastHelper.show("密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(getBaseView().getReNewPwd())) {
                    ToastHelper.show("请输入确认密码");
                    return;
                }
                if (!getBaseView().getNewPwd().equals(getBaseView().getReNewPwd())) {
                    ToastHelper.show("两次输入密码不相同");
                    return;
                }
                doChangePwd(getBaseView().getNewPwd());
            }
        });
    }


    private void doChangePwd(String newPwd) {
        HttpController.getInstance().changePayPwd(newPwd, new HttpUtil.HttpCall<PublicBean>() {

            @Override
            public void onSuccess(int code, PublicBean publicBean) {
                ToastHelper.show("密码设置成功");
                // The board closes before the user-info refresh; on error it stays open so the
                // user can try again.
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                SDKConfig.getInternal().refreshUserInfo();
            }

            @Override
            public void onError(int code, String message) {
                ToastHelper.show(message);
            }
        });
    }


    @Override
    public void onDestroy() {

    }
}
