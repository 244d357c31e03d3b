/*
 * Serializable product entry: product_id, name, integer money and bonus coin count.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class CoinBean implements Serializable {
    public String product_id;
    public int money;
    public String name;
    public int coin;// 赠送的平台币数量
}
