/*
 * Tab strip that keeps a list of MaterialTab objects and lays their views into a LinearLayout
 * inside one HorizontalScrollView. Tabs are added with addTab or setTitles, and they only appear
 * after notifyDataSetChanged, which detaches everything and rebuilds the strip. The rebuild gives
 * equal widths, or fixed widths that scroll once there are more than three tabs. Every tab reports
 * to the shared saveListener, which forwards to the caller's listener and moves a bound ViewPager,
 * whose page changes come back through setSelectedNavigationItem.
 */
package com.lanrenia.welfaresdk.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unused")
public class MaterialTabHost extends RelativeLayout {

    private HorizontalScrollView scrollView;
    ViewPager viewPager;
    private List<MaterialTab> tabs;
    /**
     * Holds the tab views in display order, plus the two spacers in phone scrolling mode.
     */
    private LinearLayout layout;
    /**
     * listener belongs to the caller and may be null; saveListener is the one set on every tab, so
     * replacing listener takes effect without rewiring the tabs.
     */
    private MaterialTabListener listener, saveListener;
    private int primaryColor, accentColor, textColor;
    /**
     * scrollable turns true in addTab once there are more than three tabs, and nothing in this
     * class sets it back to false, even when the tabs are cleared.
     */
    private boolean scrollable, isTablet;
    /**
     * Converts the dp amounts used in widths: 24 dp per phone tab, 48 dp per tablet tab and 60 dp
     * per spacer.
     */
    private float density;
    /**
     * The selected index of this host. It starts at 0, and each rebuild reselects it.
     */
    private int tabSelected;

    public MaterialTabHost(final Context context) {
        this(context, null);
    }

    public MaterialTabHost(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialTabHost(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        scrollView = new HorizontalScrollView(context);
        scrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        scrollView.setHorizontalScrollBarEnabled(false);
        layout = new LinearLayout(context);
        scrollView.addView(layout);

        primaryColor = Color.parseColor("#00000000");
        accentColor = Color.parseColor("#FF6B00");
        textColor = Color.BLACK;
        scrollable = isTablet = false;
        isInEditMode();
        density = getResources().getDisplayMetrics().density;
        tabSelected = 0;
        tabs = new LinkedList<>();
        super.setBackgroundColor(primaryColor);

        // Reads listener at call time rather than capturing it, so a null listener only skips the
        // forwarding.
        saveListener = new MaterialTabListener() {
            @Override
            public void onTabSelected(MaterialTab tab) {
                if (listener != null)
                    listener.onTabSelected(tab);
                // setCurrentItem can fire the page-change callback added in bindViewPager, which
                // then updates tab states through setSelectedNavigationItem.
                if (viewPager != null)
                    viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(MaterialTab tab) {
                if (listener != null)
                    listener.onTabReselected(tab);
            }

            @Override
            public void onTabUnselected(MaterialTab tab) {
                if (listener != null)
                    listener.onTabUnselected(tab);
            }
        };
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        setBackgroundColor(color);

        for (MaterialTab tab : tabs)
            tab.setPrimaryColor(primaryColor);
    }

    /**
     * Replaces every tab, and addTab numbers them from 0 again; tabSelected is kept, so the
     * rebuild reselects the old index.
     */
    public void setTitles(ArrayList<String> titles) {
        tabs.clear();

        for (String title : titles)
            addTab(newTab().setText(title));

        notifyDataSetChanged();
    }

    public void setTitles(String ... titles) {
        tabs.clear();

        for (String title : titles)
            addTab(newTab().setText(title));

        notifyDataSetChanged();
    }

    public void bindViewPager(ViewPager viewPager) {
        if (viewPager == null)
            return;

        this.viewPager = viewPager;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // Page index and tab index are treated as the same number, so pages must be in tab
                // order.
                setSelectedNavigationItem(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setAccentColor(int color) {
        accentColor = color;

        for (MaterialTab tab : tabs)
            tab.setAccentColor(accentColor);
    }

    public void setTextColor(int color) {
        textColor = color;

        for (MaterialTab tab : tabs)
            tab.setTextColor(textColor);
    }

    /**
     * Only records and styles the tab; its view appears after the next notifyDataSetChanged. The
     * position is the count before adding, so the third tab added gets 2.
     */
    public void addTab(MaterialTab tab) {
        tab.setAccentColor(accentColor);
        tab.setPrimaryColor(primaryColor);
        tab.setTextColor(textColor);
        tab.setPosition(tabs.size());
        if (saveListener != null)
            tab.setTabListener(saveListener);

        tabs.add(tab);

        if (tabs.size() > 3)
            scrollable = true;
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    /**
     * Calls activateTab on the tab at index and disableTab on all others, scrolls to it in
     * scrollable mode, then saves index for later rebuilds. A negative index throws.
     */
    public void setSelectedNavigationItem(int index) {
        if (index < 0 || index > tabs.size())
            throw new RuntimeException("Index overflow");

        for (int i = 0; i < tabs.size(); ++i) {
            MaterialTab tab = tabs.get(i);
            if (i == index)
                tab.activateTab();
            else
                tabs.get(i).disableTab();
        }

        if (scrollable)
            scrollTo(index);

        tabSelected = index;
    }

    /**
     * Sums the widths of the tabs before index, counting an unmeasured tab as its minimum width
     * plus the 24 dp (48 dp tablet) the rebuild adds. With density 2, minimum width 100 and index
     * 2, two unmeasured tabs give 148 + 148 = 296 px. The leading 60 dp spacer of the phone layout
     * is not counted, so the target tab lands about 60 dp in from the left edge when the scroll is
     * not clamped.
     */
    private void scrollTo(int index) {
        int finalPosition = 0;

        for (int i = 0; i < index; ++i) {
            int width = tabs.get(i).getView().getWidth();
            if (width == 0)
                width = (int) ((isTablet) ? tabs.get(i).getTabMinWidth() + 48 * density : tabs.get(i).getTabMinWidth() + 24 * density);

            finalPosition += width;
        }

        scrollView.smoothScrollTo(finalPosition, 0);
    }

    /**
     * Public removal also empties the tab list; rebuilds call super.removeAllViews instead, so the
     * tabs survive.
     */
    @Override
    public void removeAllViews() {
        tabs.clear();
        layout.removeAllViews();
        super.removeAllViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A rebuild needs a real width for equal tabs and at least one tab to divide by. It is
        // posted: tabs added during this layout pass would never be measured.
        if (getWidth() == 0 || tabs.size() == 0)
            return;

        post(this::notifyDataSetChanged);
    }

    /**
     * Rebuilds from scratch. It detaches everything and, if there are tabs, lays them out, re-adds
     * the scroll view, then reapplies the saved selection.
     */
    public void notifyDataSetChanged() {
        super.removeAllViews();
        layout.removeAllViews();
        if (tabs.size() == 0)
            return;

        if (!scrollable) {
            // A width of 1000 with 3 tabs gives 333 each, and the leftover pixel stays empty.
            // Before layout getWidth() is 0, so onSizeChanged redoes this step.
            int width = getWidth() / tabs.size();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);

            for (MaterialTab tab : tabs)
                layout.addView(tab.getView(), params);
        } else {
            // Phone mode: each tab gets its minimum width plus 24 dp, framed by a 60 dp spacer
            // before the first tab and after the last. With a single tab, both spacers are added
            // in the same pass.
            if (!isTablet) {
                for (int i = 0; i < tabs.size(); ++i) {
                    MaterialTab tab = tabs.get(i);
                    int width = (int) (tab.getTabMinWidth() + 24 * density);

                    if (i == 0) {
                        View empty = new View(layout.getContext());
                        empty.setMinimumWidth((int) (60 * density));
                        layout.addView(empty);
                    }

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                    layout.addView(tab.getView(), params);

                    if (i == tabs.size() - 1) {
                        View empty = new View(layout.getContext());
                        empty.setMinimumWidth((int) (60 * density));
                        layout.addView(empty);
                    }
                }
            }
            else {
                for (int i = 0; i < tabs.size(); ++i) {
                    MaterialTab tab = tabs.get(i);
                    int width = (int) (tab.getTabMinWidth() + 48 * density);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                    layout.addView(tab.getView(), params);
                }
            }
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(scrollView, params);
        // Reapplies the saved index to the fresh views, which also scrolls to it when scrollable.
        setSelectedNavigationItem(tabSelected);
    }

    /**
     * Returns the first tab whose isSelected is true, or null when none is.
     */
    public MaterialTab getCurrentTab() {
        for (MaterialTab tab : tabs)
            if (tab.isSelected())
                return tab;

        return null;
    }

    /**
     * Tabs keep calling saveListener, which reads this field, so the new listener applies to
     * existing tabs at once.
     */
    public void setTabListener(MaterialTabListener listener) {
        this.listener = listener;

        if (tabs != null && tabs.size() > 0)
            for (MaterialTab tab : tabs)
                tab.setTabListener(saveListener);
    }
}
