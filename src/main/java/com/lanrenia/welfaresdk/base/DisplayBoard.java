/*
 * Full-screen dialog that hosts one BaseView inside a padded FrameLayout; it is the unit
 * DisplayBoardManager creates, shows, closes and messages. The BaseView is built lazily by
 * bindBaseView, its layout becomes the frame's child in onCreate, and its onCreate runs before the
 * board's own. Messages arrive through onNewMsg and are stored by type in the board's
 * DisplayBoardParameter. Every dismissal, whatever its trigger, runs the close listener and then
 * onDestroy.
 */
package com.lanrenia.welfaresdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.utils.SDKUtils;
import com.lanrenia.welfaresdk.utils.ViewUtils;

import java.util.Objects;

/**
 * 悬浮框基类
 */
public abstract class DisplayBoard<T extends BaseView> extends Dialog implements IDisplayBoard {
    /**
     * 根布局
     */
    FrameLayout rootView;
    /**
     * 当前展示布局
     */
    private T baseView;
    /**
     * 关闭回调
     */
    OnCloseListener mOnCloseListener;
    /**
     * 参数集合
     */
    DisplayBoardParameter mDisplayBoardParameter;
    /**
     * 是否显示展示动画,默认显示
     */
    private boolean showOpenAnim = true;

    public DisplayBoard(Context context) {
        // The context is cast to Activity, so a board must be built from an Activity; init runs
        // here, before any subclass constructor body.
        super(context, RHelper.style("sdk7477_Dialog_Fullscreen"));

        setOwnerActivity((Activity) context);

        init();


    }

    public abstract T bindBaseView();

    public T getBaseView() {
        if (baseView == null) {
            baseView = bindBaseView();
        }
        return baseView;
    }

    /**
     * Calls Dialog's setCancelable directly because the override ignores false, so boards start
     * non-cancelable until setCancelable(true).
     */
    private void init() {
        //处理沉浸模式
        SDKUtils.hideBottomUIMenu(getContext(), getWindow());
        // 默认不可取消
        super.setCancelable(false);
        //关闭该悬浮框
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnCloseListener != null) {
                    mOnCloseListener.onClose();
                }
                onDestroy();
            }
        });

        // The field is always null at this point in construction, so every board gets its own
        // empty set, and onNewMsg has somewhere to store values before any setParameter.
        if (mDisplayBoardParameter == null) {
            mDisplayBoardParameter = new DisplayBoardParameter();
        }

    }


    @Override
    public void setCancelable(boolean flag) {
        // Only true has an effect. False leaves earlier settings unchanged. A tap on the root's
        // padding area closes through the manager, so the map entry is dropped too; the content
        // takes its own taps, so a tap inside it does not reach the root.
        if (flag) {
            super.setCancelable(flag);
            super.setCanceledOnTouchOutside(flag);
            getBaseView().getLayoutView().setClickable(true);

            getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                }
            });
        }
    }

    /**
     * Routed through setCancelable, so it cannot be set apart from cancelability.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        setCancelable(cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is put in place first so the base view's onCreate can find its child views.
        setContentView(getBaseView().getLayoutView());


        getBaseView().onCreate();

        onCreate();

        // The animation is chosen here, so showOpenAnim has an effect only if called before the
        // dialog is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // 设置动画
            if (showOpenAnim)
                Objects.requireNonNull(getWindow()).setWindowAnimations(RHelper.style("sdk7477_all_anim_style"));
            else
                Objects.requireNonNull(getWindow()).setWindowAnimations(RHelper.style("sdk7477_only_close_anim_style"));

        }
    }

    @Override
    public void setContentView(View view) {
        // Each call adds another child to the same frame and never replaces content, so a second
        // call stacks views.
        getRootView().addView(view);
        super.setContentView(rootView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        getRootView().addView(view);
        super.setContentView(rootView);
    }

    @Override
    public void setContentView(int layoutResID) {
        getRootView().addView(View.inflate(getContext(), layoutResID, null));
        super.setContentView(rootView);
    }

    /**
     * 是否显示展示动画
     */
    public void showOpenAnim(boolean showOpenAnim) {
        this.showOpenAnim = showOpenAnim;
    }

    protected FrameLayout getRootView() {
        if (rootView == null) {
            rootView = new FrameLayout(getContext());
            // The padding is 30 dp in portrait and 20 dp otherwise; this border around the content
            // is where a tap reaches the root's click listener.
            int padding;
            //调整大小 竖屏模式
            if (SDKUtils.isScreenOrientationPortrait(getContext())) {
                padding = ViewUtils.dip2px(getContext(), 30);
            } else {
                padding = ViewUtils.dip2px(getContext(), 20);
            }

            // Below API 23, an empty child of 1920 by 1920 pixels is added first, so it lies
            // beneath any content added later.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                View view = new View(getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(1920, 1920));
                rootView.addView(view);
            }

            rootView.setPadding(padding, padding, padding, padding);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return rootView;
    }


    @Override
    public void close() {
        // The base view is told first; dismiss then triggers the dismiss listener, while the
        // manager's entry stays.
        getBaseView().onClose();
        dismiss();
    }

    @Override
    public void onDisplay() {
        show();
    }

    @Override
    public void show() {
        super.show();
        // A Handler made with no Looper binds to the calling thread's Looper. onDelayShow fires
        // 300 ms after each show, even if the board was dismissed in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayShow();
            }
        }, 300);
    }

    /**
     * 接收新的数据，按类型存入参数集合
     */
    @Override
    public void onNewMsg(String k, Object v) {

        // Dispatch is on the boxed type: 5 stores an int, 5L a long and 5.0f a float, while a
        // Short, any other object and null go to setObjectParameter.
        if (v instanceof Integer) {
            mDisplayBoardParameter.setIntParameter(k, (int) v);

        } else if (v instanceof String) {
            mDisplayBoardParameter.setStringParameter(k, (String) v);

        } else if (v instanceof Double) {
            mDisplayBoardParameter.setDoubleParameter(k, (double) v);

        } else if (v instanceof Float) {
            mDisplayBoardParameter.setFloatParameter(k, (float) v);

        } else if (v instanceof Long) {
            mDisplayBoardParameter.setLongParameter(k, (long) v);

        } else if (v instanceof Boolean) {
            mDisplayBoardParameter.setBooleanParameter(k, (boolean) v);

        } else {
            mDisplayBoardParameter.setObjectParameter(k, v);
        }
    }

    @Override
    public void setParameter(DisplayBoardParameter parameter) {
        // Replaces the whole set; the manager calls this before onDisplay, so values are visible
        // from the first onCreate.
        mDisplayBoardParameter = parameter;
    }

    @Override
    public DisplayBoardParameter getParameter() {
        return mDisplayBoardParameter;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        mOnCloseListener = closeListener;
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * 子类实现的延迟展示回调，延迟时间为300ms
     */
    public void onDelayShow() {

    }


}
