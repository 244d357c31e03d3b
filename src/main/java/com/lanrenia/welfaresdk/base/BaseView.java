/*
 * Base for a screen whose layout is inflated lazily from the resource given by bindLayout, with
 * child views looked up by resource name through RHelper. The title bar, typed lookup and
 * visibility helpers all act on that one layout view. Title bars given a tag close through
 * DisplayBoardManager, which ties the close button to the manager's board registry.
 */
package com.lanrenia.welfaresdk.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.widget.TitleBar;

/**
 * 基类view
 */
public abstract class BaseView {

    protected Activity context;
    /**
     * 当前view布局
     */
    private View layoutView;


    public BaseView(Activity context) {
        this.context = context;

    }


    public abstract int bindLayout();

    public abstract void onCreate();

    public View getLayoutView() {
        if (layoutView == null) {
            // Inflated only on first access, so bindLayout is called once while the field stays
            // non-null.
            layoutView = View.inflate(context, bindLayout(), null);
            // The listener fires on each layout pass that changes the view's bounds, so
            // onViewLoadFinish can run more than once.
            layoutView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    onViewLoadFinish();
                }
            });
        }

        return layoutView;
    }

    /**
     * A view set here replaces the inflated one but gets no layout listener, so onViewLoadFinish
     * is not called for it.
     */
    public void setLayoutView(View layoutView) {
        this.layoutView = layoutView;

    }

    public void onViewLoadFinish() {

    }

    public void onClose() {


    }


    public void setTitleBar(String resIdName, String titleResName, final String tag) {
        // Reads the layoutView field directly rather than through getLayoutView, so the layout
        // must already exist; the close button closes the board registered under tag.
        TitleBar title = (TitleBar) layoutView.findViewById(RHelper.id(resIdName));
        title.setTitleText(context.getResources().getString(RHelper.string(titleResName)));
        title.setOnCloseListener(new TitleBar.CloseListener() {
            @Override
            public void onClick() {
                DisplayBoardManager.getInstance().closeDisplayBoard(tag);
            }
        });
    }

    public void setTitleBar(String resIdName, String titleResName, TitleBar.CloseListener mOnCloseListener) {
        TitleBar title = (TitleBar) layoutView.findViewById(RHelper.id(resIdName));
        title.setTitleText(context.getResources().getString(RHelper.string(titleResName)));
        title.setOnCloseListener(mOnCloseListener);
    }

    /**
     * Hides the close button with GONE, so it takes no space in the bar.
     */
    public void setTitleBar(String resIdName, String titleResName) {
        TitleBar title = (TitleBar) layoutView.findViewById(RHelper.id(resIdName));
        title.setTitleText(context.getResources().getString(RHelper.string(titleResName)));
        title.getCloseBtn().setVisibility(View.GONE);
    }


    public void setTitleBarWithText(String resIdName, String titleText, final String tag) {
        TitleBar title = (TitleBar) layoutView.findViewById(RHelper.id(resIdName));
        title.setTitleText(titleText);
        title.setOnCloseListener(new TitleBar.CloseListener() {
            @Override
            public void onClick() {
                DisplayBoardManager.getInstance().closeDisplayBoard(tag);
            }
        });
    }

    /**
     * The return type is inferred from the caller, so a wrong type fails as a ClassCastException
     * where the result is used.
     */
    public <T extends View> T getView(String resIdName) {
        return findViewById(resIdName);
    }

    public <T extends View> T findViewById(String resIdName) {
        // Goes through getLayoutView, so this inflates the layout if it does not exist yet.
        return getLayoutView().findViewById(RHelper.id(resIdName));
    }

    /**
     * 两个控件的id是否相同
     */
    public boolean isThisView(View view1, View view2) {
        // Compares ids only: two different views with the same id, including both having no id,
        // count as the same; a null argument gives false.
        if (view1 != null && view2 != null) {
            return (view1.getId() == view2.getId());
        }

        return false;
    }

    public TextView getTextView(String resIdName) {
        return (TextView) getView(resIdName);
    }

    public ImageView getImageView(String resIdName) {
        return (ImageView) getView(resIdName);
    }


    /**
     * 设置控件可见
     *
     * @param views 被设置的控件
     */
    public void setViewVisible(View... views) {
        // A null element throws NullPointerException; with no arguments nothing changes.
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置控件不可见；控件虽不可见，但在布局中占位
     *
     * @param views 被设置的控件
     */
    public void setViewInvisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置控件不可见；控件不可见，并不在布局中占位
     *
     * @param views 被设置的控件
     */
    public void setViewGone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

}
