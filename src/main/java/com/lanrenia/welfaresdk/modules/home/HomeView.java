/*
 * Home view that holds a pager the user cannot swipe. initView fills the page list with one page,
 * chosen by whether the SDK reports a valid user: a MineView if so, otherwise an EmptyView.
 * HomeDisplay reaches into mMineView for refreshes and calls selectTabStatus, which re-runs that
 * page's onCreate before it moves the pager.
 */
package com.lanrenia.welfaresdk.modules.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.modules.mine.MineView;
import com.lanrenia.welfaresdk.utils.SDKUtils;
import com.lanrenia.welfaresdk.widget.ControlViewPager;
import com.lanrenia.welfaresdk.widget.ControlViewPagerAdapter;

import java.util.ArrayList;

public class HomeView extends BaseView {
    ControlViewPager home_page;
    ViewGroup home_page_layout;
    ArrayList<View> mPageDatas;
    ControlViewPagerAdapter mPageAdapter;

    /**
     * Package-private so HomeDisplay can test it and cast it to MineView; it is assigned only in
     * initView.
     */
    BaseView mMineView;

    HomeView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_home");
    }

    @Override
    public void onCreate() {
        initView();
    }

    private void initView() {
        home_page = getLayoutView().findViewById(RHelper.id("home_page"));
        home_page_layout = getLayoutView().findViewById(RHelper.id("home_page_layout"));
        mPageDatas = new ArrayList<>();
        // The choice is made once, when the view is built; if the user becomes valid later, the
        // EmptyView stays until initView runs again.
        if (SDKConfig.getInternal().isValidUser()) {
            mMineView = new MineView(context);
        } else {
            mMineView = new EmptyView(context);
        }
        mPageDatas.add(mMineView.getLayoutView());
        mPageAdapter = new ControlViewPagerAdapter(mPageDatas);
        // Swiping is off, so only selectTabStatus changes the page.
        home_page.setScrollable(false);
        home_page.setAdapter(mPageAdapter);
        // The limit equals the page count, so every page stays attached off screen.
        home_page.setOffscreenPageLimit(mPageDatas.size());
    }

    void selectTabStatus(int tab) {
        // The page's onCreate runs on every tab selection, not just the first.
        mMineView.onCreate();
        // In portrait the pager scrolls smoothly to the tab; in landscape it jumps there without
        // animation.
        if (SDKUtils.isScreenOrientationPortrait(context)) {
            home_page.setCurrentItem(tab);
        } else {
            home_page.setCurrentItem(tab, false);
        }
    }

    public void setServiceInfo(int level, String roleName, String serverName, boolean part) {

    }


}
