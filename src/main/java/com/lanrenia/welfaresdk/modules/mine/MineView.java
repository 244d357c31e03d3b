/*
 * Hosts the mine screen as a tab host over a view pager whose single page is a
 * MineAccountInfoView, and forwards refresh calls to that page. onCreate builds everything once,
 * guarded by isCreate, so repeated calls keep the same page.
 */
package com.lanrenia.welfaresdk.modules.mine;

import android.app.Activity;
import android.view.View;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.widget.ControlViewPager;
import com.lanrenia.welfaresdk.widget.ControlViewPagerAdapter;
import com.lanrenia.welfaresdk.widget.tab.MaterialTabHost;

import java.util.ArrayList;

public class MineView extends BaseView {

    ArrayList<View> mPageDatas;
    ControlViewPagerAdapter mPageAdapter;

    ControlViewPager mine_page;
    MaterialTabHost tabHost;

    private boolean isCreate = false;

    MineAccountInfoView mMineAccountInfoView;

    public MineView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_home_child_mine");
    }

    @Override
    public void onCreate() {
        if (!isCreate) {
            initView();
            isCreate = true;
        }
    }

    /**
     * Calling either refresh before onCreate fails, because mMineAccountInfoView is only created
     * in initView.
     */
    public void userInfoOnRefresh() {
        mMineAccountInfoView.userInfoOnRefresh();
    }

    public void actInfoOnRefresh() {
        mMineAccountInfoView.actInfoOnRefresh();
    }

    private void initView() {
        tabHost = getLayoutView().findViewById(RHelper.id("mine_tab"));
        mine_page = getLayoutView().findViewById(RHelper.id("mine_page"));

        ArrayList<String> mTitleDatas = new ArrayList<>();
        mPageDatas = new ArrayList<>();

        // The child view is created here rather than by the pager, so its onCreate must run before
        // its layout view is added as a page.
        mMineAccountInfoView = new MineAccountInfoView(context);
        mMineAccountInfoView.onCreate();
        mPageDatas.add(mMineAccountInfoView.getLayoutView());
        mTitleDatas.add(context.getString(RHelper.string("sdk7477_home_mine_tab1")));

        mPageAdapter = new ControlViewPagerAdapter(mPageDatas);
        mine_page.setAdapter(mPageAdapter);
        tabHost.setTitles(mTitleDatas);
        tabHost.bindViewPager(mine_page);
        // The offscreen limit equals the page count, one here, so every page stays attached when
        // switching tabs.
        mine_page.setOffscreenPageLimit(mPageDatas.size());
        mine_page.setCurrentItem(0);
    }

    public void refreshMineGameCurrency(){

    }
}
