/*
 * Serializable result carrying only the orderId of a successful currency operation.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class CurrencySuccessBean implements Serializable {
    public String orderId; // 订单id
}
