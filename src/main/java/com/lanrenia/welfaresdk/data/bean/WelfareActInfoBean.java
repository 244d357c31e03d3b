/*
 * Holds one welfare activity's participation details as public fields, with a single check on the
 * authorisation code.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 申请参与弹窗——登录福利账号后-点击参加活动弹窗
 */
public class WelfareActInfoBean implements Serializable {
    public String money = "0"; //达成门槛
    public String is_auth = "1"; //是否需要提现授权
    public String total_money; //如果是分期返的，有这个，否则没有。
    public List<String> withdrawal; //平台币兑换RMB金额组合 : 1,5,10...
    public List<String> handcoin_grade; //手工币划扣比例
    public String periods; //返利期数
    public String appname; //游戏名字
    public String role_name; //角色名
    public String server_id; //服务器id
    public String left_money; //当前金额
    public String server_name; //服务器名字
    public String name; //参与活动
    public String start_time;
    public String end_time;
    public String limit_sid;
    public String role_id;

    public long left_time = 0;  //剩余的赠送时间——秒
    public int role_level;//角色等级
    public int  part_status; // 1.审核中 2.审核不通过，需要重新参与 3.已经结束参加活动
    public boolean isBindWeChat() {
        // Only is_auth "2" counts, so the default "1" gives false. equals is called on the field
        // itself, so is_auth must not be null.
        return is_auth.equals("2");
    }
}
