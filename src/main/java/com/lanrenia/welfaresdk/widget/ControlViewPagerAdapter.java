/*
 * Pages a fixed list of ready-made views: each view is its own page key, added to the container in
 * instantiateItem and removed in destroyItem. The list is kept by reference, and a null list gives
 * zero pages.
 */
package com.lanrenia.welfaresdk.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ControlViewPagerAdapter extends PagerAdapter {
    private List<? extends View> list;

    public ControlViewPagerAdapter(ArrayList<? extends View> views) {
        list = views;
    }

    /**
     * 获得页卡数量
     */
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

}
