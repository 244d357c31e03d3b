/*
 * Inflates the payment layout, binds the channel buttons and the goods and amount text views, and
 * sets the title bar keyed by GamePayDisplay's tag.
 */
package com.lanrenia.welfaresdk.modules.pay.gamepay;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;

public class GamePayView extends BaseView{
    /**
     * Package-private so GamePayDisplay can show these buttons and attach listeners to them in
     * initSwitch.
     */
    RelativeLayout wxPay;
    RelativeLayout aliPay;
    TextView payGoods;
    TextView payMoney;
    public GamePayView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_pay");
    }

    @Override
    public void onCreate() {
        wxPay = getLayoutView().findViewById(RHelper.id("btn_pay_wx_ly"));
        aliPay = getLayoutView().findViewById(RHelper.id("btn_pay_ali_ly"));
        payGoods = getLayoutView().findViewById(RHelper.id("pay_goods"));
        payMoney = getLayoutView().findViewById(RHelper.id("pay_money"));
        this.setTitleBar("change_title", "sdk7477_pay_confirm_order", GamePayDisplay.TAG);

    }
}
