/*
 * Turns a source string into Spanned text through one parse method.
 */
package com.lanrenia.welfaresdk.publish.richtext.parser;

import android.text.Spanned;

public interface SpannedParser {
    /**
     * 解析
     */
    Spanned parse(String source);
}
