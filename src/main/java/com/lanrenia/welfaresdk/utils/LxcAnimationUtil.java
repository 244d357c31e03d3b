package com.lanrenia.welfaresdk.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs several property animations of one view together.
 */
public class LxcAnimationUtil {

    public enum AnimaType {
        /**
         * Each string must name a View property with a float setter, such as setScaleX, because
         * ObjectAnimator looks it up by name.
         */
        SCALE_X("scaleX"), SCALE_Y("scaleY"), ALPHA("alpha");

        private final String property;

        AnimaType(String property) {
            this.property = property;
        }
    }

    private final View view;
    private final List<PropertyValuesHolder> holders = new ArrayList<>();
    /**
     * Defaults: 300 ms, played once, restarting from the start.
     */
    private long duration = 300;
    private int repeatCount = 0;
    private int repeatMode = ValueAnimator.RESTART;

    public LxcAnimationUtil(View view) {
        this.view = view;
    }

    public LxcAnimationUtil addAnimation(AnimaType type, float... values) {
        // One value animates from the current value to it. Two or more values run from the first
        // through to the last.
        holders.add(PropertyValuesHolder.ofFloat(type.property, values));
        return this;
    }

    public LxcAnimationUtil setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public LxcAnimationUtil setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public LxcAnimationUtil setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public void start() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                holders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(duration);
        // This counts extra runs: 0 plays once and ValueAnimator.INFINITE loops forever.
        animator.setRepeatCount(repeatCount);
        // Takes effect only when repeatCount isn't 0. REVERSE plays back and forth.
        animator.setRepeatMode(repeatMode);
        // Each start() call builds a new animator and leaves any earlier one running.
        animator.start();
    }
}
