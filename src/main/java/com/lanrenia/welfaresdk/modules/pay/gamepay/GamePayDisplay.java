/*
 * Shows an order-confirmation payment page. onCreate reads the order and the role passed in as
 * board parameters, shows the order amount, and wires only the payment buttons that the cached
 * switch settings turn on. A click asks the server to create an order for the chosen channel,
 * stores the returned server order id on the order, and hands the payment to the matching
 * PayWrapper call. Every outcome, including a failed order request, ends in mResultCallback, which
 * notifies the game through the pay notifier and closes every open display board.
 */
package com.lanrenia.welfaresdk.modules.pay.gamepay;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.PayBean;
import com.lanrenia.welfaresdk.helper.AnalysisHelper;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.pay.PayWrapper;

/** 游戏支付页面 */
public class GamePayDisplay extends DisplayBoard<GamePayView> implements View.OnClickListener {
    /**
     * Besides naming this board, it is passed by GamePayView to its title bar.
     */
    public static final String TAG = "GamePayDisplay";

    /** 支付宝支付 */
    public static final String PAY_TYPE_ALIPAY = "alipay";
    /** 微信支付，ipayNow 聚合 */
    public static final String PAY_TYPE_WECHAT = "nowpaywx";

    // 微信H5支付
    public static final String PAY_TYPE_WECHAT_H5 = "weixinh5";

    /**
     * Set in onCreate, then updated with the server order id in pay(), and read by every result
     * callback branch.
     */
    private OrderInfo mOrderInfo;
    private GameRoleInfo mGameRoleInfo;
    public GamePayDisplay(Context context) {
        super(context);
    }

    @Override
    public GamePayView bindBaseView() {
        return new GamePayView(getOwnerActivity());
    }

    @Override
    public void onCreate() {
        // 获取订单信息
        mOrderInfo = (OrderInfo) getParameter().getObjectParameter("ORDERINFO");
        // Not read here beyond being forwarded to the order request, the H5 payment and the
        // analytics report.
        mGameRoleInfo = (GameRoleInfo) getParameter().getObjectParameter("GAMEROLEINFO");
        // ORDERINFO must be present, because the amount is read from it at once.
        getBaseView().payMoney.setText(String.valueOf(mOrderInfo.getAmount()));
        initSwitch();
    }

    /**
     * A button gets its click listener only when its switch is on, so a channel that is switched
     * off starts no payment when clicked; the switch bean from the cache must be non-null here.
     */
    private void initSwitch() {
        if (CacheHelper.getHelper().getSwitchInfoBean().isOpenAliPay()){
            getBaseView().aliPay.setVisibility(View.VISIBLE);
            getBaseView().aliPay.setOnClickListener(this);
        }

        if (CacheHelper.getHelper().getSwitchInfoBean().isOpenWechatPay()){
            getBaseView().wxPay.setVisibility(View.VISIBLE);
            getBaseView().wxPay.setOnClickListener(this);
        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; a click on any other view does nothing.
        if (v.getId() == getBaseView().aliPay.getId()) {
            pay(PAY_TYPE_ALIPAY);

        } else if (v.getId() == getBaseView().wxPay.getId()) {
            pay(PAY_TYPE_WECHAT_H5);

        }
    }

    /** 请求下单接口 */
    private void pay(final String payType) {
        // 下单接口
        HttpController.getInstance().pay(mOrderInfo, mGameRoleInfo, payType, payType, "", "",
                new HttpUtil.HttpCall<PayBean>() {

            @Override
            public void onSuccess(int code, PayBean payBean) {
                // The server order id is saved before the payment starts, so the success callback
                // can report it to the game. For "weixinh5" the whole PayBean, order and role go
                // to wechatH5, while the other two channels receive only create_result.
                mOrderInfo.setsPOrderID(payBean.order_id);
                if (PAY_TYPE_ALIPAY.equals(payType)) {
                    // 支付宝支付
                    PayWrapper.getInstance().alipay(SDKConfig.getInternal().mActivity,payBean.create_result, mResultCallback);

                } else if (PAY_TYPE_WECHAT.equals(payType)) {
                    // 微信支付
                    PayWrapper.getInstance().ipayNow(getContext(),payBean.create_result, mResultCallback);

                } else if (PAY_TYPE_WECHAT_H5.equals(payType)){
                    //微信H5支付
                    PayWrapper.getInstance().wechatH5(SDKConfig.getInternal().mActivity,payBean,mOrderInfo,mGameRoleInfo, mResultCallback);
                }
            }

            // A failed order request is treated like a failed payment: the game gets onFailed with
            // the server message and all boards close.
            @Override
            public void onError(int code, String msg) {
                ToastHelper.show(msg);
                Log.i(TAG, "onError: ");
                mResultCallback.onFailed(msg);
            }

        });
    }

    /** 聚合支付 结果回调 */
    private final PayWrapper.ResultCallback mResultCallback = new PayWrapper.ResultCallback() {
        // On success the game receives the client order id, extras and server order id, analytics
        // gets the stored UID and user name, and then all boards close.
        @Override
        public void onSuccess(String msg) {

            //支付成功 - 通知游戏
            SDK7477Notifier.getInstance().getPayNotifier().onSuccess(mOrderInfo.getcPOrderID(),mOrderInfo.getExtrasParams(),mOrderInfo.getsPOrderID());

            //游戏上报
            AnalysisHelper.getInstance().onPaymentSuccess(getContext(), SPUtil.get("UID"), SPUtil.get("USER_NAME"), mOrderInfo,mGameRoleInfo, false);

            // 支付成功
            DisplayBoardManager.getInstance().closeAllDisplayBoard();
        }

        // A cancel reports only the client order id to the game.
        @Override
        public void onCancel(String msg) {
            // 支付取消
            SDK7477Notifier.getInstance().getPayNotifier().onCancel(mOrderInfo.getcPOrderID());
            DisplayBoardManager.getInstance().closeAllDisplayBoard();
        }

        @Override
        public void onFailed(String msg) {
            // The failure is passed on with the message and an empty third argument.
            SDK7477Notifier.getInstance().getPayNotifier().onFailed(mOrderInfo.getcPOrderID(),msg,"");
            // 支付失败
            DisplayBoardManager.getInstance().closeAllDisplayBoard();
        }
    };

}
