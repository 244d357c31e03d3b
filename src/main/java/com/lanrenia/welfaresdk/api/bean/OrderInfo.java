/*
 * Serializable order description holding an amount, product name, CP order number, pass-through
 * parameters and a serial number, each behind a getter and setter.
 */
package com.lanrenia.welfaresdk.api.bean;

import java.io.Serializable;

/**
 * 创建订单的信息
 */
public class OrderInfo implements Serializable {

    /**
     * Starts at 0, and every string field starts at the empty string, so a fresh object never
     * returns null unless a setter is given null.
     */
    private double amount = 0;
    /**
     * 商品名称
     */
    private String productName = "";
    /**
     * 由CP系统生成的订单号
     */
    private String cPOrderID = "";
    /**
     * 透传参数
     */
    private String extrasParams = "";

    /**
     * 流水号
     */
    private String sPOrderID = "";

    public String getcPOrderID() {
        return cPOrderID;
    }

    public void setcPOrderID(String cPOrderID) {
        this.cPOrderID = cPOrderID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public String getsPOrderID() {
        return sPOrderID;
    }

    public void setsPOrderID(String sPOrderID) {
        this.sPOrderID = sPOrderID;
    }

    @Override
    public String toString() {
        // The amount prints as a double, so setAmount(6) shows as amount=6.0; strings are wrapped
        // in single quotes, and a null one prints as null.
        return "OrderInfo{" +
                "amount=" + amount +
                ", productName='" + productName + '\'' +
                ", cPOrderID='" + cPOrderID + '\'' +
                ", extrasParams='" + extrasParams + '\'' +
                ", sPOrderID='" + sPOrderID + '\'' +
                '}';
    }
}
