/*
 * Extends BaseSuccessBean with tips, coin_money and play-time limit state. is_open 1 turns the
 * check on, and verify_type defaults to "exit", with "close" as the other constant.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class PublicBean extends BaseSuccessBean implements Serializable {
    public static final String VERIFY_TYPE_EXIT = "exit";
    public static final String VERIFY_TYPE_CLOSE = "close";
    public String tips;
    public String coin_money = "0";
    public int is_open = 0; // 0，未开启，1。开启
    public int left_time = -1; //剩余游戏时间
    public String verify_type = "exit"; //触发类型
    public boolean isOpenAntiAddition(){
        return is_open == 1;
    }

    public boolean isUnlimited(){
        return left_time == -1;
    }

    /**
     * Only exactly 0 returns false, so the unlimited value -1 also counts as having time.
     */
    public boolean hasPlayTime(){
        return left_time != 0;
    }

    /**
     * is_open is printed under the label status, and left_time and verify_type are not printed.
     */
    @Override
    public String toString() {
        return "PublicBean{" +
                "tips='" + tips + '\'' +
                ", coin_money='" + coin_money + '\'' +
                ", status='" + is_open + '\'' +
                '}';
    }
}
