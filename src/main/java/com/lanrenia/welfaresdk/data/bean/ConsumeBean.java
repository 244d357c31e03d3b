/*
 * Serializable record of one transaction line, with every amount and time kept as a string. date
 * defaults to "0", and the two boolean flags isTopItem and isXF default to false.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class ConsumeBean implements Serializable {
    public boolean isTopItem = false;


    public String date = "0";//item的标题
    public String create_time; // 交易时间
    public String name;
    public String money;            // 台币数量
    public String real_money;   //真实的人民币数量
    public String type;         //交易类型(on_pay：人民币充值，coin_消费，插屏消费)
    public String pay_time;
    public String pay_money;
    public String pay_port;
    public String balance;// 用户结余平台币，通过余额判断是否消费记录
    public String now_money;

    public boolean isXF = false;
}
