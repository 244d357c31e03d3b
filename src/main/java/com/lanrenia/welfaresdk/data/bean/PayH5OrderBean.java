/*
 * Mutable record of one pending order: the user's uid and username, the order id, the amount as
 * text and an integer times count.
 */
package com.lanrenia.welfaresdk.data.bean;

/**
 * A pending H5 pay order, a row of DBUtils' T_ORDER table.
 */
public class PayH5OrderBean {

    private String uid;
    private String username;
    private String orderId;
    /**
     * The amount is kept as text; nothing here parses or checks it.
     */
    private String payMoney;
    /**
     * Starts at 0 for a new bean; the setter takes any int, negative values included.
     */
    private int times;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
