/*
 * Supplies a Drawable for an image given its source string.
 */
package com.lanrenia.welfaresdk.publish.richtext.parser;

import android.graphics.drawable.Drawable;

public interface ImageGetterWrapper {
    /**
     * 图片加载
     */
    Drawable getDrawable(String source);
}
