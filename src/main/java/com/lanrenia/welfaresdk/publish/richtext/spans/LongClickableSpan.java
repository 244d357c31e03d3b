/*
 * Combines the Clickable and LongClickable contracts into one type, adding nothing.
 */
package com.lanrenia.welfaresdk.publish.richtext.spans;

public interface LongClickableSpan extends Clickable, LongClickable {
}
