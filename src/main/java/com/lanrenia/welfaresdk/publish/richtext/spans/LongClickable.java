/*
 * A one-method callback that takes a View and returns a boolean.
 */
package com.lanrenia.welfaresdk.publish.richtext.spans;

import android.view.View;

public interface LongClickable {

    boolean onLongClick(View widget);

}
