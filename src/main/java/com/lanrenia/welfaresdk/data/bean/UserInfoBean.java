/*
 * Holds a user's account record as public fields, most of which start as empty strings or -1, plus
 * two checks derived from them.
 */
package com.lanrenia.welfaresdk.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用户信息实体
 */
public class UserInfoBean implements Serializable {

    public String uid = "";
    public String password = "";
    public String username = "";
    public String nickname = "";
    public String phone = "";
    public int phone_status = -1; //-1 未绑定手机  0 解绑定  1绑定
    public String birthday = "";
    public String gender = "";
    public String id_card = "";
    public String ruid = "";
    public String realname = "";
    public int is_fcm = -1; //未实名(防沉迷)
    public String register_ip = "";
    public String register_time = "";
    public String show_name = "";
    public String wangye_enable = "";
    public String auth = ""; //授权状态，"-1 未第三方授权登录"，"1 已第三方授权登录",
    public String point; //福利红点总数
    public int pwd_status = -1;// 0 未设置支付密码
    public int coin_sec_pwd = -1;// 是否设置火币密码
    public int is_reach_vip = 0; //1 为是
    public int is_limit = 1;  //1:限制 0:无限制
    public String online_time = ""; //用户在线时间

    public boolean isBindPhone() {
        // TextUtils.isEmpty treats null and "" alike, so a missing phone returns false before
        // phone_status is checked.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Example: a phone number with status 0 gives false, and an empty phone gives false even
        // when the status is 1.
        return phone_status == 1;
    }

    public boolean isRealName() {
        // Real-name status comes only from a non-empty id_card. is_fcm and realname are not read,
        // and a null id_card gives false.
        return !TextUtils.isEmpty(id_card);
    }
}
