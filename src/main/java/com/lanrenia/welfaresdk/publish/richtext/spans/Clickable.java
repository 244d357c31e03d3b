/*
 * A one-method callback that receives the View passed to onClick.
 */
package com.lanrenia.welfaresdk.publish.richtext.spans;

import android.view.View;

public interface Clickable {

    void onClick(View widget);

}
