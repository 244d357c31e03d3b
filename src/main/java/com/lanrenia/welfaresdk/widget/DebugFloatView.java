/*
 * Shows a floating debug ball in a separate window attached to the activity. A tap opens
 * DebugView, a drag moves the window, and a release snaps it to the left or right edge and stores
 * that position through SPUtil. Each release schedules a timer task whose message, handled on the
 * thread that built the view, tucks the ball half off the edge at half opacity; a touch cancels
 * the task and brings the ball back. The touch handler, the hide callback and
 * onConfigurationChanged share mIsRight, mCanHide, mShowFull and the window parameters. Every
 * constructor expects an Activity, because init casts the context and takes its window token.
 */
package com.lanrenia.welfaresdk.widget;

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
import com.lanrenia.welfaresdk.widget.ui.DebugView;

import java.util.Timer;
import java.util.TimerTask;

/** 用于调试的悬浮窗 */
public class DebugFloatView extends FrameLayout implements View.OnTouchListener {
    public static final String TAG = "FloatView";

    /**
     * Preference keys for the last snapped window position, read in init and written by
     * savePosition.
     */
    public static final String KEY_FLOATING_X = "KEY_FLOATING_X";
    public static final String KEY_FLOATING_Y = "KEY_FLOATING_Y";

    /**
     * Bound to the looper of the thread that runs the constructor, so messages sent from the Timer
     * thread change views there.
     */
    final Handler mTimerHandler;
    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    private final int HANDLER_TYPE_CANCEL_ANIM = 101;
    /**
     * A click opens the debug view only while this is true. It is cleared when the ball tucks away
     * or is dragged, and set again 100 ms after a release.
     */
    private boolean mShowFull = true;
    /**
     * Set by timerForHide and cleared by the first hide message, so the timer's later repeats
     * every 3 s change nothing until the next release.
     */
    private boolean mCanHide;
    //------------窗口属性------------
    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;

    private float mTouchStartX;
    private float mTouchStartY;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * True while the ball is snapped to the right edge; it picks the tuck direction and the
     * gravity in refreshFloatMenu.
     */
    private boolean mIsRight;

    private Timer mTimer;
    private TimerTask mTimerTask;

    private FrameLayout mFlFloatLogo;
    private ImageView mIvFloatLogo;

    public DebugFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTimerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Tucks the ball: it is faded, made to ignore taps and scrolled by width/2.3
                // toward its edge. For example, a 100 px wide logo moves (int)(100/2.3f)=43 px, to
                // the right through a negative scroll on the right edge and to the left otherwise.
                if (msg.what == HANDLER_TYPE_HIDE_LOGO && mCanHide) {
                    mCanHide = false;
                    mShowFull = false;
                    updateFloatLogo(RHelper.drawable("com_tencent_ysdk_icon_icon"));
                    mWmParams.alpha = 0.5f;
                    mWindowManager.updateViewLayout(DebugFloatView.this, mWmParams);
                    if (mIsRight)
                        mFlFloatLogo.scrollTo(-(int) (mFlFloatLogo.getWidth() / 2.3f),
                                mFlFloatLogo.getScrollY());

                    else
                        mFlFloatLogo.scrollTo((int) (mFlFloatLogo.getWidth() / 2.3f),
                                mFlFloatLogo.getScrollY());

                    refreshFloatMenu(mIsRight);
                }

                return true;
            }
        });
        // A context that is not an Activity throws ClassCastException here.
        init((Activity) context);
    }

    public DebugFloatView(Context context) {
        super(context);
        // Same tuck callback as in the two-argument constructor.
        mTimerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == HANDLER_TYPE_HIDE_LOGO && mCanHide) {
                    mCanHide = false;
                    mShowFull = false;
                    updateFloatLogo(RHelper.drawable("com_tencent_ysdk_icon_icon"));
                    mWmParams.alpha = 0.5f;
                    mWindowManager.updateViewLayout(DebugFloatView.this, mWmParams);
                    if (mIsRight)
                        mFlFloatLogo.scrollTo(-(int) (mFlFloatLogo.getWidth() / 2.3f),
                                mFlFloatLogo.getScrollY());

                    else
                        mFlFloatLogo.scrollTo((int) (mFlFloatLogo.getWidth() / 2.3f),
                                mFlFloatLogo.getScrollY());


                    refreshFloatMenu(mIsRight);
                }

                return true;
            }
        });
        init((Activity) context);
    }

    public DebugFloatView(Activity activity) {
        super(activity);
        // Same tuck callback as in the two-argument constructor.
        mTimerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == HANDLER_TYPE_HIDE_LOGO && mCanHide) {
                    mCanHide = false;
                    mShowFull = false;
                    updateFloatLogo(RHelper.drawable("com_tencent_ysdk_icon_icon"));
                    mWmParams.alpha = 0.5f;
                    mWindowManager.updateViewLayout(DebugFloatView.this, mWmParams);
                    if (mIsRight)
                        mFlFloatLogo.scrollTo(-(int) (mFlFloatLogo.getWidth() / 2.3f),
                                mFlFloatLogo.getScrollY());

                    else
                        mFlFloatLogo.scrollTo((int) (mFlFloatLogo.getWidth() / 2.3f),
                                mFlFloatLogo.getScrollY());


                    refreshFloatMenu(mIsRight);
                }

                return true;
            }
        });
        init(activity);
    }

    private void init(Activity activity) {
        this.mContext = activity;
        mWindowManager = (WindowManager) activity.getSystemService(Context
                .WINDOW_SERVICE);

        DisplayMetrics metric = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metric);
        // Pixel size at creation; onConfigurationChanged reads it again.
        mScreenWidth = metric.widthPixels; // 屏幕宽度
        mScreenHeight = metric.heightPixels; // 屏幕高度

        mWmParams = new WindowManager.LayoutParams();
        // This window type needs the token of the activity's attached window, taken just below,
        // and the flags below keep the ball from ever taking key focus; if addView later throws,
        // init returns early.
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;  // 设置
        // window type
        mWmParams.token = activity.getWindow().getDecorView().getWindowToken();
        mWmParams.format = PixelFormat.RGBA_8888;  // 设置图片格式，效果为背景透明
        // 设置Window flag
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mWmParams.gravity = Gravity.START | Gravity.TOP;

        int defaultX = SPUtil.get(KEY_FLOATING_X, 0);
        // Without a saved position the ball starts at the left edge, halfway down: on a 1920 px
        // tall screen, y = 960.
        int defaultY = SPUtil.get(KEY_FLOATING_Y, mScreenHeight / 2);

        mWmParams.x = defaultX;
        mWmParams.y = defaultY;
        // A saved x is only ever 0 or the screen width, because savePosition runs right after
        // snapping, so any nonzero value means the right edge.
        if (defaultX != 0) {
            mIsRight = true;
        }
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // createView must run first because it assigns mIvFloatLogo, which updateFloatLogo uses.
        addView(createView(activity));
        updateFloatLogo(RHelper.drawable("com_tencent_ysdk_icon_icon"));
        try {
            mWindowManager.addView(this, mWmParams);
        } catch (Exception ignored) {
            return;
        }

        mTimer = new Timer();
        show();
        timerForHide();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DisplayMetrics metric = getResources().getDisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels; // 屏幕宽度
        mScreenHeight = metric.heightPixels; // 屏幕高度

        // Only a right-edge ball moves, to the new width, while a left-edge ball and every y keep
        // their values; for example, turning to landscape with width 1920 sets x = 1920.
        int x = mWmParams.x;
        int y = mWmParams.y;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (mIsRight) {
                    mWmParams.x = mScreenWidth;
                    mWmParams.y = y;
                } else {
                    mWmParams.x = x;
                    mWmParams.y = y;
                }
                break;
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
        // Other orientation values skip the switch and only re-apply the current parameters.
        mWindowManager.updateViewLayout(this, mWmParams);
    }

    //返回悬浮球的视图
    private View createView(Context context) {
        View v = LayoutInflater.from(context).inflate(RHelper.layout(
                "sdk7477_widget_floatball"), null);
        mFlFloatLogo = v.findViewById(RHelper.id("sdk7477_fl_floatball"));
        mIvFloatLogo = v.findViewById(RHelper.id("sdk7477_img_floatball"));
        // onTouch returns false, so the view's own handling still runs after it and fires the
        // click listener.
        v.setOnTouchListener(this);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is posted at release, before the 100 ms delay in onTouch restores
                // mShowFull, so releasing a drag, or a first tap on a tucked ball, opens nothing.
                if (mShowFull) {
                    showSettingView();
                }
            }
        });

        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v;
    }

    private void showSettingView() {
        // Uses the activity held in SDKConfig rather than this view's context.
        DebugView debugView = new DebugView(SDKConfig.getInternal().mActivity);
        debugView.show();
    }

    public void updateFloatLogo(int drawableResId) {
        Drawable drawable;
        // The theme-aware overload exists from API 21; older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(drawableResId, mContext.getTheme());
        } else {
            drawable = getResources().getDrawable(drawableResId);
        }
        mIvFloatLogo.setImageDrawable(drawable);
    }

    private void refreshFloatMenu(boolean isRight) {
        // The right edge aligns frame and icon to END and keeps the icon's margins; the left edge
        // aligns them to START and clears the margins.
        if (isRight) {
            LayoutParams params = (LayoutParams) mFlFloatLogo.getLayoutParams();
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            mFlFloatLogo.setLayoutParams(params);

            LayoutParams iconParams = (LayoutParams) mIvFloatLogo.getLayoutParams();
            iconParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            mIvFloatLogo.setLayoutParams(iconParams);
        } else {
            LayoutParams params = (LayoutParams) mFlFloatLogo.getLayoutParams();
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            mFlFloatLogo.setLayoutParams(params);

            LayoutParams iconParams = (LayoutParams) mIvFloatLogo.getLayoutParams();
            iconParams.setMargins(0, 0, 0, 0);
            iconParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            mIvFloatLogo.setLayoutParams(iconParams);
        }
    }

    /**
     * 移动距离超过3像素时视为拖动，松手后贴靠屏幕左右边缘
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any touch cancels the pending hide task; a release schedules a new one.
        removeTimerTask();
        // Raw coordinates are screen positions, while getX and getY are relative to the ball, so
        // rawX - mTouchStartX keeps the finger over the same spot: a ball grabbed 20 px in, with
        // the finger at 500, gives window x = 480.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Undoes the tuck at once, showing the whole ball at full opacity.
                mFlFloatLogo.scrollTo(0, mFlFloatLogo.getScrollY());
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();

                updateFloatLogo(RHelper.drawable("com_tencent_ysdk_icon_icon"));
                mWmParams.alpha = 1.0f;
                mWindowManager.updateViewLayout(DebugFloatView.this, mWmParams);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at half the width: on a 1080 px screen, x = 600 goes to 1080 and x = 539
                // goes to 0.
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < mScreenWidth / 2) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }
                updateFloatLogo(RHelper.drawable("com_tencent_ysdk_icon_icon"));
                refreshFloatMenu(mIsRight);
                savePosition();

                timerForHide();
                mWindowManager.updateViewLayout(this, mWmParams);
                mTouchStartY = mTouchStartX = 0;
                // The delay lets the click posted by this release still see the false value set
                // during a drag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mShowFull = true;
                    }
                }, 100);
                break;

            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Moves of 3 px or less either way count as a tap and leave the window and
                // mShowFull alone.
                if (Math.abs(mTouchStartX - x) > 3 || Math.abs(mTouchStartY - y) > 3) {
                    mShowFull = false;
                    mWmParams.x = (int) (rawX - mTouchStartX);
                    mWmParams.y = (int) (rawY - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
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

    /**
     * Replaces any earlier task with a new one, because a cancelled TimerTask cannot be scheduled
     * again.
     */
    private void timerForHide() {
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
            public void run() { // 定义回调消息
                // Runs on the Timer's own thread, so it only hands a message to the Handler.
                Message msg = mTimerHandler.obtainMessage();
                msg.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(msg); // 发送消息
            }
        };

        if (mCanHide && mTimer != null) {
            // The first hide comes 6 s after scheduling, then one every 3 s; mTimer is null before
            // init succeeds and after destroy, so nothing is scheduled then.
            mTimer.schedule(mTimerTask, 6000L, 3000L);
        }
    }

    private void removeTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void removeFloatView() {
        try {
            // Throws if the view was never added, as when init failed, and the exception is
            // caught.
            mWindowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hide message tucks the ball only if mCanHide is still true; the pending task is then
     * cancelled.
     */
    public void hide() {
        setVisibility(View.GONE);
        Message msg = mTimerHandler.obtainMessage();
        msg.what = HANDLER_TYPE_HIDE_LOGO;
        mTimerHandler.sendMessage(msg);
        mTimerHandler.sendEmptyMessage(HANDLER_TYPE_CANCEL_ANIM);
        removeTimerTask();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Order: hide, leave the window, stop the task, end the Timer thread, then drop queued hide
     * messages; with mTimer null, no later timerForHide can schedule.
     */
    public void destroy() {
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
