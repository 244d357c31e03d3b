/*
 * Builds the manual login screen: a tab host bound to a view pager whose pages are the phone
 * login, account login and register views. Each page and its title are added only when the cached
 * switch info enables that type. The type code is recorded in the same order, so page index, tab
 * title and loginTypeList entry stay aligned. getCurrentIndex maps the configured default type to
 * that index for LoginDisplay, and onClose forwards to all three subviews.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.modules.account.AccountLoginView;
import com.lanrenia.welfaresdk.modules.account.phone.PhoneLoginView;
import com.lanrenia.welfaresdk.modules.account.register.RegisterView;
import com.lanrenia.welfaresdk.utils.LxcAnimationUtil;
import com.lanrenia.welfaresdk.utils.SDKUtils;
import com.lanrenia.welfaresdk.widget.ControlViewPager;
import com.lanrenia.welfaresdk.widget.ControlViewPagerAdapter;
import com.lanrenia.welfaresdk.widget.tab.MaterialTabHost;

import java.util.ArrayList;

/**登陆
 */
public class LoginView extends BaseView {
    /**
     * Type codes compared with the switch info's login_switch value to pick the starting tab.
     */
    public static final String LOGIN_TYPE_PHONE = "1";
    public static final String LOGIN_TYPE_ACCOUNT = "2";
    public static final String LOGIN_TYPE_REGISTER = "3";
    MaterialTabHost tabHost;
    ControlViewPager login_page;
    TextView help_btn;
    ControlViewPagerAdapter mPageAdapter;
    PhoneLoginView mPhoneLoginView;
    AccountLoginView mAccountLoginView;
    RegisterView mRegisterView;
    ArrayList<View> mPageDatas = new ArrayList<>();
    /**
     * Kept parallel to mPageDatas: entry i is the type code of page i.
     */
    private final ArrayList<String> loginTypeList = new ArrayList<>();

    public LoginView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_login");
    }

    @Override
    public void onCreate() {
        tabHost = (MaterialTabHost) getLayoutView().findViewById(RHelper.id("login_tab"));
        help_btn = (TextView) getLayoutView().findViewById(RHelper.id("help_btn"));
        login_page = (ControlViewPager) getLayoutView().findViewById(RHelper.id("login_page"));
        initViewStatus();
        initAnim();
    }


    private void initViewStatus() {
        ArrayList<String> titles = new ArrayList<>();
        // All three subviews are created whether or not their tab is enabled, because the logo
        // visibility and onClose code below touch each of them unconditionally.
        mPhoneLoginView = new PhoneLoginView(context);
        mPhoneLoginView.onCreate();
        if (CacheHelper.getHelper().getSwitchInfoBean().getLogin_by_phone()) {
            mPageDatas.add(mPhoneLoginView.getLayoutView());
            titles.add(context.getString(RHelper.string("sdk7477_login_tab1_text")));
            loginTypeList.add(LOGIN_TYPE_PHONE);
        }

        mAccountLoginView = new AccountLoginView(context);
        mAccountLoginView.onCreate();
        if (CacheHelper.getHelper().getSwitchInfoBean().getLogin_by_account()) {
            mPageDatas.add(mAccountLoginView.getLayoutView());
            titles.add(context.getString(RHelper.string("sdk7477_login_tab2_text")));
            loginTypeList.add(LOGIN_TYPE_ACCOUNT);
        }

        mRegisterView = new RegisterView(context);
        mRegisterView.onCreate();
        if (CacheHelper.getHelper().getSwitchInfoBean().getReg_auto()) {
            mPageDatas.add(mRegisterView.getLayoutView());
            titles.add(context.getString(RHelper.string("sdk7477_login_tab3_text")));
            loginTypeList.add(LOGIN_TYPE_REGISTER);
        }

        // Logos show in portrait; in landscape they are INVISIBLE rather than GONE, so they still
        // take up layout space.
        if (SDKUtils.isScreenOrientationPortrait(context)) {
            mPhoneLoginView.login_logo.setVisibility(View.VISIBLE);
            mAccountLoginView.login_logo.setVisibility(View.VISIBLE);
            mRegisterView.login_logo.setVisibility(View.VISIBLE);
        } else {
            mPhoneLoginView.login_logo.setVisibility(View.INVISIBLE);
            mAccountLoginView.login_logo.setVisibility(View.INVISIBLE);
            mRegisterView.login_logo.setVisibility(View.INVISIBLE);
        }

        mPageAdapter = new ControlViewPagerAdapter(mPageDatas);
        login_page.setAdapter(mPageAdapter);

        tabHost.setTitles(titles);
        tabHost.bindViewPager(login_page);
    }

    /**
     * Returns the position of the configured type among the enabled pages, or 0 when that type is
     * absent or disabled. Example: with phone disabled and account and register enabled, the list
     * is ["2","3"]; login_switch "3" returns 1, and "1" returns 0.
     */
    public int getCurrentIndex() {
        if (loginTypeList == null) {
            return 0;
        }

        String loginType = CacheHelper.getHelper().getSwitchInfoBean().getLogin_switch();
        for (int i = 0, size = loginTypeList.size(); i < size; i++) {
            if (loginTypeList.get(i).equals(loginType)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Number of enabled login pages; 0 when none are enabled.
     */
    public int getLoginTypeCount() {
        return loginTypeList == null ? 0 : loginTypeList.size();
    }

    private void initAnim() {
        LxcAnimationUtil anim_help = new LxcAnimationUtil(help_btn);
        // The help button grows from 85% scale to full size while fading in over 800 ms.
        anim_help.addAnimation(LxcAnimationUtil.AnimaType.SCALE_X, 0.85f, 1f)
                .addAnimation(LxcAnimationUtil.AnimaType.SCALE_Y, 0.85f, 1f)
                .addAnimation(LxcAnimationUtil.AnimaType.ALPHA, 0f, 0f, 1f)
                .setDuration(800).start();
    }

    @Override
    public void onClose() {
        super.onClose();
        mPhoneLoginView.onClose();
        mAccountLoginView.onClose();
        mRegisterView.onClose();
    }
}
