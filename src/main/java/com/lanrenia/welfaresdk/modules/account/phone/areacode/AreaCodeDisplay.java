/*
 * Hosts the area-code picker as a cancelable board whose content is an AreaCodeView. Its tag is
 * the full class name, which the view uses to close it after a pick.
 */
package com.lanrenia.welfaresdk.modules.account.phone.areacode;

import android.content.Context;

import com.lanrenia.welfaresdk.base.DisplayBoard;

public class AreaCodeDisplay extends DisplayBoard<AreaCodeView> {

    public AreaCodeDisplay(Context context) {
        super(context);
        // Lets the picker be dismissed without choosing a code.
        setCancelable(true);
    }

    @Override
    public AreaCodeView bindBaseView() {
        return new AreaCodeView(getOwnerActivity());
    }

    @Override
    public String getTAG() {
        return getClass().getName();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
