/*
 * A SeekBar subclass whose attribute-set constructor applies a default style looked up by name
 * through RHelper. The three-argument constructor also prepares a centered, anti-aliased text
 * paint sized with Utils.dp2px(context, 14) in a fixed color, and drawing is left to the base
 * SeekBar.
 */
package com.lanrenia.welfaresdk.widget.verify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.lanrenia.welfaresdk.helper.RHelper;

class TextSeekbar extends SeekBar {

    private Paint textPaint;

    /**
     * Only the other two constructors create textPaint, so an instance built here keeps it null.
     */
    public TextSeekbar(Context context) {
        super(context);
    }

    public TextSeekbar(Context context, AttributeSet attrs) {
        // Passes a style resource resolved by name at run time as the default style, so XML
        // inflation gets that style and also builds the text paint.
        this(context, attrs, RHelper.style("Verify_SeekbarSytle"));
    }

    public TextSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.dp2px(context, 14));
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#545454"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
