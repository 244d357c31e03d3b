/*
 * Shows a prompt to bind a phone before withdrawing. Its only action is the button, which opens
 * the phone-binding board with FLAG set to 3 and then closes this board by its tag.
 */
package com.lanrenia.welfaresdk.modules.pay.withdraw;

import android.content.Context;
import android.view.View;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.modules.account.phone.BindPhoneDisplay;

public class WithdrawBindPhoneDisplay extends DisplayBoard<WithdrawBindPhoneView> implements View.OnClickListener {
    /**
     * Also passed by WithdrawBindPhoneView to its title bar.
     */
    public static String TAG = "WithdrawBindPhoneDisplay";

    public WithdrawBindPhoneDisplay(Context context) {
        super(context);
    }

    @Override
    public WithdrawBindPhoneView bindBaseView() {
        return new WithdrawBindPhoneView(getOwnerActivity());
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        getBaseView().btn.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getBaseView().btn.getId()) {
            DisplayBoardParameter parameter = new DisplayBoardParameter();
            // The new board is opened before this one is closed, so the binding page takes its
            // place.
            parameter.setIntParameter("FLAG", 3);
            DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), BindPhoneDisplay.class, BindPhoneDisplay.TAG, parameter);
            DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
        }
    }
}
