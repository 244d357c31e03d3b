/*
 * Pays for an order with the user's in-game currency, as a display board over CurrencyPayView.
 * onCreate reads the order and role from the board parameters, shows the cached balance and the
 * order amount, and makes the pay button open PayCodeVerifyDisplay with this board's TAG as FROM.
 * The charge only happens later, in onNewMsg, when a VERIFY_PAY_CODE message arrives. The board
 * then reports the outcome to the pay notifier and closes.
 */
package com.lanrenia.welfaresdk.modules.pay.currencypay;

import android.content.Context;
import android.view.View;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.data.bean.CurrencySuccessBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.modules.verify.PayCodeVerifyDisplay;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.utils.LxcStringUtils;

public class CurrencyPayDisplay extends DisplayBoard<CurrencyPayView> {

    public static final String TAG = "CurrencyPayDisplay";

    private OrderInfo mOrderInfo;
    private GameRoleInfo mGameRoleInfo;

    public CurrencyPayDisplay(Context context) {
        super(context);
    }

    @Override
    public CurrencyPayView bindBaseView() {
        return new CurrencyPayView(getOwnerActivity());
    }

    @Override
    public void onCreate() {
        // Both casts assume the opener stored an OrderInfo and a GameRoleInfo under these keys;
        // ORDERINFO is required because the amount line below dereferences it.
        mOrderInfo = (OrderInfo) getParameter().getObjectParameter("ORDERINFO");
        mGameRoleInfo = (GameRoleInfo) getParameter().getObjectParameter("GAMEROLEINFO");

        getBaseView().mPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayBoardParameter parameter = new DisplayBoardParameter();
                parameter.setStringParameter("FROM", getTAG());
                DisplayBoardManager.getInstance().openDisplayBoard(
                        getOwnerActivity(), PayCodeVerifyDisplay.class, PayCodeVerifyDisplay.TAG, parameter);
            }
        });
        getBaseView().mBalance.setText(LxcStringUtils.format2Decimal(CacheHelper.getHelper().getGameCoin()));
        getBaseView().mPayCurrency.setText(String.valueOf(mOrderInfo.getAmount()));
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewMsg(String msgCode, Object data) {
        super.onNewMsg(msgCode, data);
        // The request is sent only when the code matches and this board's own parameter holds 1
        // under that same key. The pay code is read from DATA, defaulting to an empty string.
        if ("VERIFY_PAY_CODE".equals(msgCode) && getParameter().getIntParameter(msgCode, 0) == 1) {
            String code = getParameter().getStringParameter("DATA", "");
            HttpController.getInstance().payWithCurrency(mOrderInfo, mGameRoleInfo, code, new HttpUtil.HttpCall<CurrencySuccessBean>() {
                @Override
                public void onSuccess(int httpCode, CurrencySuccessBean result) {
                    // Success passes the order's cp and sp ids and extras to the notifier,
                    // refreshes user info, then closes this board by its TAG.
                    SDK7477Notifier.getInstance().getPayNotifier().onSuccess(mOrderInfo.getcPOrderID(), mOrderInfo.getExtrasParams(), mOrderInfo.getsPOrderID());
                    SDKConfig.getInternal().refreshUserInfo();
                    DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                }

                @Override
                public void onError(int httpCode, String message) {
                    // Failure forwards the server message with an empty third argument and also
                    // closes the board, so a retry means reopening it.
                    SDK7477Notifier.getInstance().getPayNotifier().onFailed(mOrderInfo.getcPOrderID(), message, "");
                    DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
                }
            });
        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }
}
