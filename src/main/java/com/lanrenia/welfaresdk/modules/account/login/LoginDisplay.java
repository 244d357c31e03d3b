/*
 * Manual login board that hosts LoginView's tabbed pages. It forwards picture-verification,
 * SMS-code and area-code messages to the phone login page, and opens the help page in WebActivity.
 * After the delayed show it moves the tabs to the configured default login type, and on close it
 * refreshes user info if a login succeeded.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.net.APIs;
import com.lanrenia.welfaresdk.widget.ui.WebActivity;

/**登陆
 */
public class LoginDisplay extends DisplayBoard<LoginView> implements View.OnClickListener {

    public static String TAG = "LoginDisplay";

    public LoginDisplay(Context mContext) {
        super(mContext);
    }

    @Override
    public LoginView bindBaseView() {
        return new LoginView(getOwnerActivity());
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        initView();
    }

    @Override
    public void onDelayShow() {
        super.onDelayShow();


        // With at least one login type enabled, tab 1 is selected first, so the following
        // selection of the target tab slides in instead of just appearing.
        if (getBaseView().getLoginTypeCount() != 0) {
            // 滑动显示动画
            getBaseView().tabHost.setSelectedNavigationItem(1);
        }

        getBaseView().tabHost.setSelectedNavigationItem(getBaseView().getCurrentIndex());
        // The pager jumps to the same index as the tab, without smooth scrolling; the index comes
        // from LoginView.getCurrentIndex.
        getBaseView().login_page.setCurrentItem(getBaseView().getCurrentIndex(), false);
    }

    @Override
    public void onDestroy() {
        // Only a successful login makes closing this board refresh user info; a board closed
        // without logging in leaves it untouched.
        if (SDKConfig.getInternal().isLogin) {
            SDKConfig.getInternal().refreshUserInfo();
        }
    }

    private void initView(){

        getBaseView().help_btn.setOnClickListener(this);

    }

    @Override
    public void onNewMsg(String action, Object obj) {
        super.onNewMsg(action, obj);
        if ("PIC_CODE".equals(action)) {
            // The boolean result is read under the action name itself, and the extra payload under
            // DATA.
            getBaseView().mPhoneLoginView.setVerifyResult(getParameter().getBooleanParameter(action, false),
                    getParameter().getStringParameter("DATA", null));
        }
        if ("sms_code".equals(action)){
            //手机验证码
            getBaseView().mPhoneLoginView.setSMSCode(getParameter().getStringParameter(action, ""));
        }
        if ("AREA_CODE".equals(action)){
            //国家区域码切换
            getBaseView().mPhoneLoginView.setAreaCode(getParameter().getStringParameter(action, ""));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == getBaseView().help_btn){
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("WEB_TITLE_ENABLE", true);
            intent.putExtra("WEB_URL", APIs.H5.HELP_LOGIN);
            getContext().startActivity(intent);
        }
    }
}
