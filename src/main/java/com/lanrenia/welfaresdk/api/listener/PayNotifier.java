package com.lanrenia.welfaresdk.api.listener;

/**
 * Cancel passes only the order ID. Success and failure also pass the order info string.
 */
public interface PayNotifier {
    /**
     * 订单成功
     *
     * @param orderID   订单ID
     * @param productID 流水号
     * @param info      订单信息
     */
    void onSuccess(String orderID, String productID, String info);

    /**
     * 订单失败
     *
     * @param orderID 订单ID
     * @param msg     失败信息
     * @param info    订单信息
     */
    void onFailed(String orderID, String msg, String info);

    /**
     * 订单取消
     *
     * @param orderID 订单ID
     */
    void onCancel(String orderID);
}
