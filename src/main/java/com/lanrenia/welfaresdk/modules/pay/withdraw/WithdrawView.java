/*
 * Inflates the withdrawal layout and looks up the views WithdrawDisplay fills: the balance text,
 * amount grid, withdraw button and tip text. It handles only the help view itself, which opens a
 * text dialog showing the withdrawal rule title and text.
 */
package com.lanrenia.welfaresdk.modules.pay.withdraw;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.utils.DialogUtils;

public class WithdrawView extends BaseView implements View.OnClickListener {
    /**
     * Package-private so WithdrawDisplay can set the balance, adapter and button listener
     * directly.
     */
    TextView withdraw_yu_e;
    GridView withdraw_gv;
    View withdraw_btn;
    View v_help;
    TextView tvTips;

    public WithdrawView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_withdraw");
    }

    @Override
    public void onCreate() {
        withdraw_yu_e = getLayoutView().findViewById(RHelper.id("withdraw_yu_e"));
        withdraw_gv = getLayoutView().findViewById(RHelper.id("withdraw_gv"));
        withdraw_btn = getLayoutView().findViewById(RHelper.id("withdraw_btn"));
        v_help = getLayoutView().findViewById(RHelper.id("v_help"));
        tvTips = (TextView) getView("tv_tips");

        // With three columns, the six fixed amounts fill two rows.
        withdraw_gv.setNumColumns(3);
        setTitleBar("withdraw_title", "sdk7477_withdraw_title", WithdrawDisplay.TAG);
        // The view listens only to the help view; the withdraw button's listener is set by
        // WithdrawDisplay.
        v_help.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == v_help.getId()) {
            DialogUtils.showTextDialog(context,
                    context.getString(RHelper.string("sdk7477_withdraw_rule_change_title")),
                    context.getString(RHelper.string("sdk7477_withdraw_rule_change_text")));
        }
    }
}
