/*
 * Keeps at most one SDK floating view on screen for the current activity, with the same throttled
 * show, delayed replace, hide, destroy and configuration forwarding flow as the debug view helper.
 * After each new view is shown it also asks SDKConfig's internal handle to open the login view, so
 * every show that passes the throttle also brings up login. The single shared instance makes the
 * view and its timer per-process state.
 */
package com.lanrenia.welfaresdk.helper;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.widget.FloatView;

/**
 * 控制单例管理FloatView显示状态
 */
public class FloatHelper {

    private FloatView mFloatView;
    // 初始showTime
    private long lastShowTime = 0L;

    private FloatHelper() {
    }


    private static volatile FloatHelper INSTANCE;

    public static FloatHelper getInstance() {
        if (null == INSTANCE) {
            synchronized (FloatHelper.class) {
                if (null == INSTANCE) {
                    INSTANCE = new FloatHelper();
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
        // A request within 2000 ms of the previous one is skipped, e.g. a call 1500 ms after the
        // last is dropped, one 2500 ms after goes through.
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
                if (activity != null && !activity.isFinishing()) {
                    //重复创建防止内存泄露
                    if (mFloatView != null) {
                        mFloatView.setVisibility(View.GONE);
                        mFloatView.destroy();
                        mFloatView = null;
                    }
                    mFloatView = new FloatView(activity);
                    mFloatView.show();
                    // Runs only after a view was actually created, so a finished activity or a
                    // skipped request opens no login view.
                    SDKConfig.getInternal().openLoginView();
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
