/*
 * Shows a draggable floating ball in its own window attached to an Activity, placed at coordinates
 * saved in SPUtil. Dragging moves the window, and releasing snaps it to the nearer side edge,
 * saves the position and re-arms a Timer. That Timer posts to a Handler on the main thread, which
 * dims the ball, swaps its icon and scrolls it half out of sight. mShowFull gates clicks, so only
 * a fully shown ball that was not just dragged or restored calls SDKConfig's floatViewClick.
 * destroy removes the window and stops the Timer.
 */
package com.lanrenia.welfaresdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.helper.RHelper;

import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends FrameLayout implements View.OnTouchListener {
    public static final String TAG = "FloatView";

    /**
     * Preference keys for the window's x and y; init reads them, and each touch release writes
     * them after snapping.
     */
    public static final String KEY_FLOATING_X = "KEY_FLOATING_X";
    public static final String KEY_FLOATING_Y = "KEY_FLOATING_Y";
    private Context mContext;

    private WindowManager.LayoutParams mWmParams;
    private WindowManager mWindowManager;

    private FrameLayout mFlFloatLogo;
    private ImageView mIvFloatLogo;

    /**
     * Message codes for mTimerHandler; the handler acts only on HANDLER_TYPE_HIDE_LOGO.
     */
    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    private final int HANDLER_TYPE_CANCEL_ANIM = 101;

    /**
     * Touch offset inside the view at ACTION_DOWN, subtracted from raw screen coordinates so the
     * ball does not jump under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Which edge the ball is docked to; it sets the hide scroll direction, the content gravity and
     * where rotation places the window.
     */
    private boolean mIsRight;

    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Set when a hide task is armed and cleared by the first hide, so repeating timer ticks do
     * nothing until the Timer is re-armed.
     */
    private boolean mCanHide;
    private boolean mShowFull = true;

    private TimerTask mTimerTask;
    private Timer mTimer;

    /**
     * Every constructor casts to Activity, so a Context that is not an Activity throws
     * ClassCastException.
     */
    public FloatView(Context context) {
        super(context);
        init((Activity) context);
    }

    public FloatView(Activity activity) {
        super(activity);
        init(activity);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init((Activity) context);
    }

    private void init(Activity context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        mWmParams = new WindowManager.LayoutParams();
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;

        // An attached-dialog window needs its parent's token; if the decor view is not attached
        // yet, the token is null and the addView below fails and is caught.
        mWmParams.token = context.getWindow().getDecorView().getWindowToken();
        mWmParams.format = PixelFormat.RGBA_8888;
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With START|TOP gravity, x and y are offsets from the top-left corner; x equal to
        // mScreenWidth stands for the right edge.
        mWmParams.gravity = Gravity.START | Gravity.TOP;

        // 读取上次保存的悬浮窗坐标
        int x = SPUtil.get(KEY_FLOATING_X, 0);
        // The default y is half the screen height, e.g. 960 on a 1920-pixel-tall screen.
        int y = SPUtil.get(KEY_FLOATING_Y, mScreenHeight / 2);
        mWmParams.x = x;
        mWmParams.y = y;
        // Releases save x only as 0 or the screen width, so any nonzero saved x means
        // right-docked.
        if (x != 0) {
            mIsRight = true;
        }
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        addView(createView(mContext));
        // If the window cannot be added, the ball stays out and no hide timer is armed.
        try {
            mWindowManager.addView(this, mWmParams);
        } catch (Exception ignore) {
            return;
        }
        // The Timer exists only once the window is added; timerForHide returns early while it is
        // null.
        mTimer = new Timer();
        show();
        timerForHide();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Width and height swap on rotation, so they are re-read. A right-docked ball moves to the
        // new width and a left-docked one keeps its x; both orientations are handled the same way.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        int x = mWmParams.x;
        int y = mWmParams.y;

        switch (newConfig.orientation) {
            // 竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                if (mIsRight) {
                    mWmParams.x = mScreenWidth;
                    mWmParams.y = y;
                } else {
                    mWmParams.x = x;
                    mWmParams.y = y;
                }
                break;
            // 横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                if (mIsRight) {
                    mWmParams.x = mScreenWidth;
                    mWmParams.y = y;
                } else {
                    mWmParams.x = x;
                    mWmParams.y = y;
                }
                break;
        }
        mWindowManager.updateViewLayout(this, mWmParams);
    }

    private View createView(final Context context) {
        View view = LayoutInflater.from(context).inflate(RHelper.layout("sdk7477_widget_floatball"), null);
        mFlFloatLogo = view.findViewById(RHelper.id("sdk7477_fl_floatball"));
        mIvFloatLogo = view.findViewById(RHelper.id("sdk7477_img_floatball"));
        // onTouch always returns false, so this view's click listener still receives the tap.
        view.setOnTouchListener(this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click fires only while mShowFull is true, so a tap on the half-hidden or
                // just-dragged ball does nothing here.
                if (mShowFull) {
                    SDKConfig.getInternal().floatViewClick();
                }
            }
        });

        // Measuring with UNSPECIFIED gives the view its natural size before its first layout pass.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view;
    }


    /**
     * 更新悬浮窗图标
     */
    @SuppressLint("NewApi")
    public void updateFloatLogo(int resid) {
        Drawable drawable;
        // API 21 and later resolve the drawable against the Activity theme; older versions use the
        // theme-less call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(resid, mContext.getTheme());
        } else {
            //noinspection deprecation
            drawable = getResources().getDrawable(resid);
        }
        mIvFloatLogo.setImageDrawable(drawable);
    }

    /**
     * 刷新悬浮按钮的位置
     *
     * @param isRight 是否靠右
     */
    private void refreshFloatMenu(boolean isRight) {
        // Aligns both the container and the icon to the docked side; only the left branch also
        // clears the icon margins.
        if (isRight) {
            FrameLayout.LayoutParams lp = (LayoutParams) mFlFloatLogo.getLayoutParams();
            lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            mFlFloatLogo.setLayoutParams(lp);
            lp = (LayoutParams) mIvFloatLogo.getLayoutParams();
            lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            mIvFloatLogo.setLayoutParams(lp);
        } else {
            FrameLayout.LayoutParams lp = (LayoutParams) mFlFloatLogo.getLayoutParams();
            lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            mFlFloatLogo.setLayoutParams(lp);
            lp = (LayoutParams) mIvFloatLogo.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            mIvFloatLogo.setLayoutParams(lp);
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any touch cancels the pending hide task; a release re-arms it through timerForHide.
        removeTimerTask();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                // Undoes the half-hidden scroll offset, then restores the normal icon and full
                // opacity.
                mFlFloatLogo.scrollTo(0, mFlFloatLogo.getScrollY());
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                updateFloatLogo(RHelper.drawable("sdk7477_ic_floatball"));
                mWmParams.alpha = 1f;
                mWindowManager.updateViewLayout(this, mWmParams);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Snaps to the nearer edge, e.g. width 1080: x 600 is at least 540, so x becomes
                // 1080 and the ball docks right; x 300 becomes 0.
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < mScreenWidth / 2) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }
                updateFloatLogo(RHelper.drawable("sdk7477_ic_floatball"));
                refreshFloatMenu(mIsRight);
                // The position is saved after snapping, so the stored x is always 0 or the screen
                // width.
                savePosition();
                timerForHide();
                mWindowManager.updateViewLayout(this, mWmParams);
                mTouchStartY = mTouchStartX = 0;
                // The delay keeps mShowFull false until after the click from this same release has
                // run, so a tap on the half-hidden ball only restores it, and a drag only moves it;
                // neither calls floatViewClick.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mShowFull = true;
                    }
                }, 100);
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // 如果移动量大于3才移动
                if (Math.abs(mTouchStartX - moveX) > 3 || Math.abs(mTouchStartY - moveY) > 3) {
                    mShowFull = false;
                    // 更新浮动窗口位置参数
                    mWmParams.x = (int) (rawX - mTouchStartX);
                    mWmParams.y = (int) (rawY - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    return false;  // 此处必须返回false，否则OnClickListener获取不到监听
                }
                break;
        }
        return false;
    }

    void savePosition() {
        int x = mWmParams.x;
        int y = mWmParams.y;

        SPUtil.save(KEY_FLOATING_X, x);
        SPUtil.save(KEY_FLOATING_Y, y);
    }


    final Handler mTimerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Other message codes and repeat ticks after the first hide are consumed without
            // effect.
            if (msg.what != HANDLER_TYPE_HIDE_LOGO || !mCanHide) {
                return true;
            }
            mCanHide = false;
            mShowFull = false;
            updateFloatLogo(RHelper.drawable("sdk7477_ic_floatball_hide"));
            mWmParams.alpha = 0.5f;
            mWindowManager.updateViewLayout(FloatView.this, mWmParams);
            if (mIsRight) {
                // Shifts the content by width/2.3, e.g. 40 pixels for a 92-pixel container. A
                // negative scroll moves it right, past the right edge; a positive scroll moves it
                // left.
                mFlFloatLogo.scrollTo(-(int) (mFlFloatLogo.getWidth() / 2.3f), mFlFloatLogo.getScrollY());
            } else {
                mFlFloatLogo.scrollTo((int) (mFlFloatLogo.getWidth() / 2.3f), mFlFloatLogo.getScrollY());
            }
            refreshFloatMenu(mIsRight);
            return true;
        }
    });


    /**
     * 设置悬浮窗6s内不操作自动隐藏
     */
    private void timerForHide() {
        // mCanHide is set before the check below, so that check always passes; only a null Timer
        // stops scheduling.
        mCanHide = true;
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = mTimerHandler.obtainMessage();
                message.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(message);
            }
        };
        if (mCanHide) {
            if (mTimer == null) {
                return;
            }
            // The first hide message comes after 6000 ms, then one every 3000 ms until the task is
            // cancelled.
            mTimer.schedule(mTimerTask, 1000 * 6, 1000 * 3);
        }
    }

    /**
     * 取消当前的隐藏计时任务
     */
    private void removeTimerTask() {
        // Cancelling stops only this task; the Timer and its thread keep running for later tasks.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void removeFloatView() {
        try {
            mWindowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        setVisibility(GONE);
        // Hides the ball right away through the handler, which acts only if mCanHide is still
        // true, then cancels the timer task.
        Message message = mTimerHandler.obtainMessage();
        message.what = HANDLER_TYPE_HIDE_LOGO;
        mTimerHandler.sendMessage(message);
        mTimerHandler.sendEmptyMessage(HANDLER_TYPE_CANCEL_ANIM);
        removeTimerTask();
    }


    public void show() {
        setVisibility(VISIBLE);
    }

    public void destroy() {
        // Order: hide, remove the window, cancel the task, end the Timer thread, then drop queued
        // hide messages. A cancelled Timer cannot be reused, so it is set to null and timerForHide
        // then returns early.
        hide();
        removeFloatView();
        removeTimerTask();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        try {
            mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
