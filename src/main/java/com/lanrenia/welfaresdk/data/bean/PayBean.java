/*
 * Serializable payment order: order_id, float pay_money, pay_url, pay_referer and create_result.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class PayBean implements Serializable {
    public String order_id;
    public float pay_money;
    public String pay_url;
    public String pay_referer;
    public String create_result;
}
