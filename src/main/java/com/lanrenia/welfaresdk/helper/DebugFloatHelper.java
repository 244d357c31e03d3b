/*
 * Keeps at most one debug floating view on screen for the current activity. showFloatView
 * throttles show requests by time, showView replaces any existing view after a short delay, and
 * hideFloatView, destroyFloatball and configurationChanged act on whichever view is current. The
 * single shared instance makes that view per-process state.
 */
package com.lanrenia.welfaresdk.helper;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

import com.lanrenia.welfaresdk.widget.DebugFloatView;

/**
 * 控制单例管理DebugFloatView显示状态
 */
public class DebugFloatHelper {

    /**
     * The only live view; replaced on each show that passes the throttle and cleared by
     * destroyFloatball for the activity that created it.
     */
    private DebugFloatView mFloatView;
    // 初始showTime
    private long lastShowTime = 0L;

    private DebugFloatHelper() {
    }


    private static volatile DebugFloatHelper INSTANCE;

    public static DebugFloatHelper getInstance() {
        if (null == INSTANCE) {
            synchronized (DebugFloatHelper.class) {
                if (null == INSTANCE) {
                    INSTANCE = new DebugFloatHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void showFloatView(final Activity activity) {
        // The first call always shows and starts the clock.
        if (lastShowTime == 0) {
            lastShowTime = System.currentTimeMillis();
            showView(activity);
            return;
        }
        // Calls at t, t+1500 ms and t+4000 ms show at t, skip at t+1500 (gap 1500 is not over
        // 2000) and show again at t+4000 (gap 2500).
        if ((System.currentTimeMillis() - lastShowTime) > 2000) {
            showView(activity);
        }
        // Updated even when the show was skipped, so calls that keep arriving less than 2 s apart
        // never show again.
        lastShowTime = System.currentTimeMillis();
    }

    private void showView(final Activity activity) {
        // new Handler() binds to the calling thread's looper, so this needs a looper thread,
        // normally the main thread, where the delayed block then runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have finished during the 400 ms delay, in which case nothing is
                // created.
                if (activity != null && !activity.isFinishing()) {
                    //重复创建防止内存泄露
                    if (mFloatView != null) {
                        mFloatView.setVisibility(View.GONE);
                        mFloatView.destroy();
                        mFloatView = null;
                    }
                    mFloatView = new DebugFloatView(activity);
                    mFloatView.show();
                }
            }
        }, 400);
    }

    /**
     * 隐藏悬浮球
     */
    public void hideFloatView(Activity activity) {
        if (mFloatView != null && mFloatView.getParent() != null) {
            mFloatView.hide();
        }
    }

    /**
     * 释放悬浮球
     */
    public void destroyFloatball(Activity activity) {
        if (mFloatView != null) {
            // Only the activity that created the view can destroy it; a call from another activity
            // leaves it in place.
            if (activity == mFloatView.getContext()) {
                mFloatView.destroy();
                mFloatView = null;
            }
        }
    }

    public void configurationChanged(Configuration newConfig) {
        if (mFloatView != null) {
            mFloatView.onConfigurationChanged(newConfig);
        }
    }

}
