/*
 * Dialog board that hosts a HomeView and drives it from outside. Construction turns off the
 * opening animation; onCreate makes the board cancelable, moves to tab 0 and asks the SDK config
 * to refresh user info. Messages that reach onNewMsg then update the user page: user info, game
 * currency or game role data. The role-data message also saves the server and role ids. Clicks map
 * four layout ids to page indexes 0 to 3.
 */
package com.lanrenia.welfaresdk.modules.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.data.bean.WelfareActInfoBean;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.modules.mine.MineView;

public class HomeDisplay extends DisplayBoard<HomeView> implements View.OnClickListener {
    /**
     * Returned by getTAG; being public and non-final, any code can reassign it, which changes the
     * tag this board reports.
     */
    public static String TAG = HomeDisplay.class.getSimpleName();

    public HomeDisplay(Context context) {
        super(context);
        // Set in the constructor so it applies from the board's first show.
        showOpenAnim(false);
    }

    @Override
    public HomeView bindBaseView() {
        return new HomeView(getOwnerActivity());
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        setCancelable(true);
        // Selecting a tab also re-runs the page's onCreate, because selectTabStatus calls it every
        // time.
        getBaseView().selectTabStatus(0);
        SDKConfig.getInternal().refreshUserInfo();
    }

    @Override
    public void onDelayShow() {
        super.onDelayShow();
        // A delayed show repeats the reset to tab 0, so the page is rebuilt each time the board
        // comes back.
        getBaseView().selectTabStatus(0);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onDisplay() {
        super.onDisplay();
    }

    @Override
    public void onNewMsg(String msg, Object data) {
        super.onNewMsg(msg, data);
        if ("userInfo".equals(msg)) {
            // The refresh runs only when the boolean parameter stored under the same key is true;
            // an absent parameter defaults to false and does nothing.
            if (getParameter().getBooleanParameter(msg, false)) {
                //刷新我的用户信息
                if (getBaseView().mMineView instanceof MineView) {
                    ((MineView) getBaseView().mMineView).userInfoOnRefresh();
                }
            }

        } else if ("GAME_COIN".equals(msg)) {
            //刷新游戏币信息
            if (getBaseView().mMineView instanceof MineView) {
                ((MineView) getBaseView().mMineView).refreshMineGameCurrency();
            }
        } else if ("GAME_INFO_USER".equals(msg)) {
            //刷新游戏登录信息
            try {
                // The parameter is read under the message key and cast to the bean; any exception
                // in this branch, such as from a null or wrongly typed parameter or from the cast
                // of the page, is caught and ignored, so the remaining steps are skipped.
                WelfareActInfoBean bean = (WelfareActInfoBean) getParameter().getObjectParameter(msg);
                // The ids are saved before the view update, so they stay stored even if a later
                // step throws.
                SPUtil.save("server_id", bean.server_id);
                SPUtil.save("role_id", bean.role_id);
                // An empty role or server name falls back to the one in the SDK's gameServiceBean;
                // part_status 1 becomes true, and any other value becomes false.
                getBaseView().setServiceInfo(bean.role_level,
                        TextUtils.isEmpty(bean.role_name) ? SDKConfig.getInternal().gameServiceBean.role_name : bean.role_name,
                        TextUtils.isEmpty(bean.server_name) ? SDKConfig.getInternal().gameServiceBean.server_name : bean.server_name,
                        bean.part_status == 1);
                ((MineView) getBaseView().mMineView).actInfoOnRefresh();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void close() {
        // Closing only dismisses the board.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each id is looked up by name through RHelper at click time; a click on any other view
        // changes nothing.
        if (v.getId() == RHelper.id("home_hb_layout")) {
            getBaseView().selectTabStatus(0);
        } else if (v.getId() == RHelper.id("home_gr_layout")) {
            getBaseView().selectTabStatus(1);
        } else if (v.getId() == RHelper.id("home_kf_layout")) {
            getBaseView().selectTabStatus(2);
        } else if (v.getId() == RHelper.id("home_lb_layout")) {
            getBaseView().selectTabStatus(3);
        }
    }

    @Override
    public void onDestroy() {
    }

}
