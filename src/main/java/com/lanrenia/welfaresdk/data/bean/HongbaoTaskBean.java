/*
 * Serializable task row whose fields arrive as strings with defaults, plus a private countdown,
 * left_time, that updateTime ticks down.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class HongbaoTaskBean implements Serializable {
    public String id;
    public String level;
    public String type;
    public String level_time = "0";        //任务时间
    public String coin;            //奖励红包
    public String status = "1";            //任务状态，1已完成，2，未完成领取
    public String is_direct_drawal = "1";// 1。直接领取 2。提现
    public String ticket_id = "0";// 是否有奖励金  0，无奖励金
    public String reward_type = "0"; // 0。无。1平台币。2。游戏币。3，红包币。4，现金
    public String des = "";// 任务des
    private long left_time = 0;// 剩余时间

    public long getLeft_time() {
        return left_time;
    }

    public boolean isTimeTask() {
        return left_time > 0;
    }


    /**
     * Subtracts one per call and stops at zero: from 3, three calls reach 0, after which
     * isTimeTask is false and further calls change nothing.
     */
    public void updateTime() {
        if (isTimeTask()) {
            left_time -= 1;
        }
    }

    /**
     * Only the exact string "2" counts, so the default "1" gives false.
     */
    public boolean isWithdraw() {
        return is_direct_drawal.equals("2");
    }
}
