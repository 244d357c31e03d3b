/*
 * Placeholder page built from the empty display layout, used in place of the user page; its
 * creation hook does nothing.
 */
package com.lanrenia.welfaresdk.modules.home;

import android.app.Activity;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;

public class EmptyView extends BaseView {
    public EmptyView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_empty");
    }

    @Override
    public void onCreate() {

    }
}
