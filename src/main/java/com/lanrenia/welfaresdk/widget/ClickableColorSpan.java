package com.lanrenia.welfaresdk.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Function：Custom ClickableColorSpan
 */
public abstract class ClickableColorSpan extends ClickableSpan {

    /**
     * Because super is not called, the default link colour is dropped as well as the underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) { // override updateDrawState
        ds.setUnderlineText(false); // set to false to remove underline
    }

}
