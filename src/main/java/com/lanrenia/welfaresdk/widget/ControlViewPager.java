/*
 * A ViewPager whose paging can be switched off and which reports the direction of a finger drag to
 * an optional listener. onInterceptTouchEvent stores the down point and compares each move with it
 * before the scroll check, so directions are reported even while paging is off. When isScrollable
 * is false, both touch hooks return false, so the pager neither intercepts nor consumes touches.
 */
package com.lanrenia.welfaresdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ControlViewPager extends ViewPager {
    /**
     * Slop in pixels that a move must exceed from the down point before a direction is reported.
     */
    float trigger = 15;
    PortraitSlideListener listener;
    float x, y;
    private boolean isScrollable = true;

    public ControlViewPager(Context context) {
        super(context);
    }

    public ControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isScrollable) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener != null) {
            // The raw action is compared, so secondary-pointer events match neither case.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    y = ev.getY();
                    x = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Vertical wins over horizontal, and each move past the slop calls the
                    // listener again: down at y=100, then moves to y=116 and y=120 each call
                    // onDown.
                    if (y + trigger < ev.getY()) {
                        listener.onDown();
                    } else if (y > ev.getY() + trigger) {
                        listener.onUp();
                    } else if (x > ev.getX() + trigger) {
                        listener.onLeft();
                    } else if (x + trigger < ev.getX()) {
                        listener.onRight();
                    }
                    break;
            }
        }
        if (!isScrollable) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    public void setOnPortraitSlideListener(PortraitSlideListener listener) {
        this.listener = listener;
    }

    public interface PortraitSlideListener {
        void onUp();

        void onDown();

        void onLeft();

        void onRight();
    }

}
