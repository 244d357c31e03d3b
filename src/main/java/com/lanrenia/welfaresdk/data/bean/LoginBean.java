/*
 * Serializable member profile that LoginResultBean carries, holding ids, credentials, phone and
 * real-name data and status codes as public fields. Several ints default to -1 and many strings to
 * "", so an unset int reads -1 rather than 0.
 */
package com.lanrenia.welfaresdk.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LoginBean implements Serializable {

    public String uid;
    public String auth;
    public String point;
    public String sid;
    public String pwd;
    public String role_id;
    public String gid;
    public boolean isBingGame = true;
    public String username;
    public String password = "";
    public String phone;
    // 根据手机状态【-1无手机号0未绑定手机号码 1已绑定手机号码 2手机号码已更换】
    public int phone_status = -1;
    public int is_tourist;
    public String role_name;
    public String birthday = "";
    public String gender = "";

    public String ruid = "";
    public String realname = "";
    public String id_card;
    public int is_fcm = -1;
    public String register_ip = "";
    public String register_time = "";
    public String show_name = "";
    public String wangye_enable = "";
    public String name;
    public String server_name;
    public int pwd_status = -1;
    public int coin_sec_pwd = -1;
    public int is_reach_vip = 0;

    // 0 未填写 1为成年 2为未成年
    public int adult_auth;

    /**
     * Judges binding by phone alone and ignores phone_status: null or "" means unbound, and any
     * other text counts as bound.
     */
    public boolean isBindPhone() {
        return !TextUtils.isEmpty(this.phone);
    }

    /**
     * Any non-zero adult_auth counts as verified, so adult_auth 2 gives isVerify true and isAdult
     * false.
     */
    public boolean isVerify() {
        return this.adult_auth != 0;
    }

    public boolean isAdult() {
        return this.adult_auth == 1;
    }

    public int is_limit = 1;///是否为未成年人实名认证，1，是，0.否
    public String nickname;// 本地使用

    public String online_time = "";// 加密在线时间
}
