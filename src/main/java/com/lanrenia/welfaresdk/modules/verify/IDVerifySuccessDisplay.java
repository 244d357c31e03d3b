/*
 * Board shell for the verification success screen. It builds an IDVerifySuccessView on the owner
 * activity under its own TAG and holds no state, since the view fills its fields itself.
 */
package com.lanrenia.welfaresdk.modules.verify;

import android.content.Context;

import com.lanrenia.welfaresdk.base.DisplayBoard;

public class IDVerifySuccessDisplay extends DisplayBoard<IDVerifySuccessView> {
    public static String TAG = "IDVerifySuccessDisplay";

    public IDVerifySuccessDisplay(Context context) {
        super(context);
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public IDVerifySuccessView bindBaseView() {
        return new IDVerifySuccessView(getOwnerActivity());
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

}
