/*
 * Board that shows a SettingView and only makes itself cancelable when created; its destroy hook
 * does nothing.
 */
package com.lanrenia.welfaresdk.modules.kefu;

import android.content.Context;

import com.lanrenia.welfaresdk.base.SimpleDisplayBoard;

public class SettingDisplayBoard extends SimpleDisplayBoard<SettingView> {

    public SettingDisplayBoard(Context context) {
        super(context);
    }

    @Override
    public SettingView bindBaseView() {
        // The view receives the owner activity, not the construction context.
        return new SettingView(getOwnerActivity());
    }

    @Override
    public void onCreate() {
        setCancelable(true);
    }

    @Override
    public void onDestroy() {

    }

}
