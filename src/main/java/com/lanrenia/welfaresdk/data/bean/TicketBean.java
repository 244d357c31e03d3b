/*
 * Holds one ticket record as public strings. money and minpaymoney start as "0", so they are not
 * null before a value is set.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

/**
 * 红包/现金红包/代金券/限时代金券/抵扣券
 */
public class TicketBean implements Serializable {

    public String uid;
    public String userticketid;
    public String minpaymoney = "0";
    public String expiretime;
    public String money = "0";
    public String paytypelimit;
    public String name;
    public String game;
    public String expireTitle;
}
