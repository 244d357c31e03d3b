/*
 * Lays out the currency payment screen and exposes its balance, goods, amount and pay views as
 * package-visible fields, which CurrencyPayDisplay fills and wires after onCreate.
 */
package com.lanrenia.welfaresdk.modules.pay.currencypay;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;

public class CurrencyPayView extends BaseView implements View.OnClickListener {

    TextView mBalance;
    TextView mPayGoods;
    TextView mPayCurrency;
    TextView mPay;

    CurrencyPayView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_currency_pay");
    }

    /**
     * The title bar is set up with CurrencyPayDisplay.TAG, and the four views are looked up by
     * resource name; they stay null until this runs.
     */
    @Override
    public void onCreate() {
        setTitleBar("change_title", "sdk7477_pay_currency_pay", CurrencyPayDisplay.TAG);
        mBalance = getLayoutView().findViewById(RHelper.id("currency_balance"));
        mPayGoods = getLayoutView().findViewById(RHelper.id("pay_goods"));
        mPayCurrency = getLayoutView().findViewById(RHelper.id("pay_currency"));
        mPay = getLayoutView().findViewById(RHelper.id("pay"));
    }

    @Override
    public void onClick(View v) {

    }
}
