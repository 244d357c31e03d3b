/*
 * Holds the feature switches as strings, where "1" means on and "0" means off, and turns them into
 * booleans for callers. Most getters compare the field with ON, so an empty string, null or any
 * other value reads as off. A few getters return the raw string instead. Some methods combine
 * fields: the pay system needs both the member and the pay modules on, and ID verification needs
 * either of two real-name fields. Setters only store the value they are given, so each result
 * depends on the last value set or on the field's default.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

/**
 * 开关设置的实体类
 */
public class SwitchInfoBean implements Serializable {
    /**
     * Only the exact string "1" counts as on. Every check is written ON.equals(field), so a field
     * set to null reads as off instead of throwing.
     */
    private final static String ON = "1";
    private final static String OFF = "0";
    /**
     * 防沉迷控制
     */
    private String login_fcm = OFF;
    /**
     * pay_fcm and regster_fcm work the same way: their getters return the real_name_verify result,
     * and these fields only reach toString.
     */
    private String pay_fcm = OFF;
    private String regster_fcm = OFF;
    private String active_fcm = OFF;
    private String default_idcard_fcm = OFF;
    private String pay_type = OFF;
    /**
     * Fields that start as the empty string read as off through their getters until "1" is set.
     */
    private String get_card_way = "";
    private String nav_huodong = "";
    /**
     * The fields from here down to nav_kefu start as ON, so their getters return true until they
     * are set to something other than "1".
     */
    private String float_ball = ON;
    private String reg_auto = ON;
    private String login_by_phone = ON;
    private String login_by_account = ON;
    private String nav_homepage = ON;
    private String nav_gift = ON;
    private String nav_publish = ON;
    private String nav_kefu = ON;
    private String captcha_switch = "";
    private String alipay_switch = "";
    private String wechat_switch = "";
    private String bankcard_switch = "";
    private String coin_status = "";
    private String coupon_switch = "";
    private String wechat_native_switch = "";
    /**
     * getLogin_switch returns this string unchanged, so callers get "" by default rather than a
     * boolean.
     */
    private String login_switch = "";
    private String addiction_switch = OFF;
    private String center_switch = ON; //个人中心入口 默认开
    private String welfare_reg_switch = OFF; //福利注册开关 默认关闭
    private String wallet = ON; //钱包入口 "1": 开  "0": 关
    private String red_switch = ON; //红点开关

    /**
     * Read by getLogin_fcm, getPay_fcm and getRegster_fcm, so setting it to "1" turns all three on
     * at once. getReal_name_verify returns the raw string.
     */
    private String real_name_verify = OFF; // 实名认证 "1": 开  "0": 关
    private String module_pay = OFF;
    private String module_member = OFF;
    /**
     * If either this field or real_name_verify_format is "1", isOpenIDVerify returns true.
     */
    private String real_name_verify_country = OFF;
    private String real_name_verify_format = OFF;
    private String pay_alipay_switch = OFF;
    private String pay_wechat_switch = OFF;

    public boolean isOpenIDVerify() {
        // Example: country "1" with format "0" gives true. Both at their default "0" gives false.
        return ON.equals(real_name_verify_country) || ON.equals(real_name_verify_format);
    }

    public boolean isOpenMemberInfo() {
        return ON.equals(module_member);
    }

    public boolean isOpenPaySystem() {
        // Needs both module_member and module_pay to be "1". With the defaults "0" it is false,
        // and turning on module_pay alone still gives false.
        return isOpenMemberInfo() && isOpenPayModule();
    }

    public boolean isOpenPayModule() {
        return ON.equals(module_pay);
    }

    public boolean isOpenAliPay() {
        return ON.equals(pay_alipay_switch);
    }

    public boolean isOpenWechatPay() {
        return ON.equals(pay_wechat_switch);
    }

    public String getModule_pay() {
        return module_pay;
    }

    public void setModule_pay(String module_pay) {
        this.module_pay = module_pay;
    }

    public String getModule_member() {
        return module_member;
    }

    public void setModule_member(String module_member) {
        this.module_member = module_member;
    }

    public String getReal_name_verify_country() {
        return real_name_verify_country;
    }

    public void setReal_name_verify_country(String real_name_verify_country) {
        this.real_name_verify_country = real_name_verify_country;
    }

    public String getReal_name_verify_format() {
        return real_name_verify_format;
    }

    public void setReal_name_verify_format(String real_name_verify_format) {
        this.real_name_verify_format = real_name_verify_format;
    }

    /**
     * Unlike the other switches this is an int with no ON/OFF mapping. getWangye_enable returns it
     * unchanged, and it starts at 0.
     */
    private int wangye_enable = 0;
    /**
     * Starts as ON, and no setter in this class writes it. isOpenWelfarePay compares it with ON.
     */
    private String welfare_pay_swtich = ON;
    //联运打点开关
    private String lianyun_dot_switch = OFF;
    //联运用户标签开关
    private String user_ticked_switch = OFF;
    //微信登录支持
    private String login_by_wechat = ON;

    /**
     * The setter takes a string, but this returns a boolean that is true only for "1".
     */
    public boolean getUser_ticked_switch() {
        return ON.equals(user_ticked_switch);
    }

    public void setUser_ticked_switch(String user_ticked_switch) {
        this.user_ticked_switch = user_ticked_switch;
    }

    public boolean getAddiction_switch() {
        return ON.equals(addiction_switch);
    }

    public void setAddiction_switch(String addiction_switch) {
        this.addiction_switch = addiction_switch;
    }

    public boolean getWechat_native_switch() {
        return ON.equals(wechat_native_switch);
    }

    public void setWechat_native_switch(String wechat_native_switch) {
        this.wechat_native_switch = wechat_native_switch;
    }

    public String getLogin_switch() {
        return login_switch;
    }

    public void setLogin_switch(String login_switch) {
        this.login_switch = login_switch;
    }

    public boolean getCoupon_switch() {
        return ON.equals(coupon_switch);
    }

    public void setCoupon_switch(String coupon_switch) {
        this.coupon_switch = coupon_switch;
    }

    public boolean getAlipay_switch() {
        return ON.equals(alipay_switch);
    }

    public void setAlipay_switch(String alipay_switch) {
        this.alipay_switch = alipay_switch;
    }

    public boolean getWechat_switch() {
        return ON.equals(wechat_switch);
    }

    public void setWechat_switch(String wechat_switch) {
        this.wechat_switch = wechat_switch;
    }

    public boolean getBankcard_switch() {
        return ON.equals(bankcard_switch);
    }

    public void setBankcard_switch(String bankcard_switch) {
        this.bankcard_switch = bankcard_switch;
    }

    public boolean getCaptcha_switch() {
        return ON.equals(captcha_switch);
    }

    public void setCaptcha_switch(String captcha_switch) {
        this.captcha_switch = captcha_switch;
    }


    public int getWangye_enable() {
        return wangye_enable;
    }

    public void setWangye_enable(int wangye_enable) {
        this.wangye_enable = wangye_enable;
    }


    /**
     * Reads real_name_verify, not login_fcm, so the result follows setReal_name_verify and ignores
     * setLogin_fcm.
     */
    public boolean getLogin_fcm() {
        return ON.equals(real_name_verify);
    }

    public void setLogin_fcm(String login_fcm) {
        this.login_fcm = login_fcm;
    }

    /**
     * Same source as getLogin_fcm: true exactly when real_name_verify is "1".
     */
    public boolean getPay_fcm() {
        return ON.equals(real_name_verify);
    }

    public void setPay_fcm(String pay_fcm) {
        this.pay_fcm = pay_fcm;
    }

    /**
     * Also true exactly when real_name_verify is "1", whatever setRegster_fcm stored.
     */
    public boolean getRegster_fcm() {
        return ON.equals(real_name_verify);
    }

    public void setRegster_fcm(String regster_fcm) {
        this.regster_fcm = regster_fcm;
    }

    public boolean getActive_fcm() {
        return ON.equals(active_fcm);
    }

    public void setActive_fcm(String active_fcm) {
        this.active_fcm = active_fcm;
    }

    public boolean getDefault_idcard_fcm() {
        return ON.equals(default_idcard_fcm);
    }

    public void setDefault_idcard_fcm(String default_idcard_fcm) {
        this.default_idcard_fcm = default_idcard_fcm;
    }

    public boolean getPay_type() {
        return ON.equals(pay_type);
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public boolean getCoin_status() {
        return ON.equals(coin_status);
    }

    public void setCoin_status(String coin_status) {
        this.coin_status = coin_status;
    }

    /**
     * get_card_way starts as "", so this returns false until the field is set to "1".
     */
    public boolean getGet_card_way() {
        return ON.equals(get_card_way);
    }

    public void setGet_card_way(String get_card_way) {
        this.get_card_way = get_card_way;
    }

    /**
     * nav_huodong starts as "", so this is false by default, unlike the other nav switches, which
     * start as ON.
     */
    public boolean getNav_huodong() {
        return ON.equals(nav_huodong);
    }

    public void setNav_huodong(String nav_huodong) {
        this.nav_huodong = nav_huodong;
    }

    public boolean getFloat_ball() {
        return ON.equals(float_ball);
    }

    public void setFloat_ball(String float_ball) {
        this.float_ball = float_ball;
    }

    public boolean getReg_auto() {
        return ON.equals(reg_auto);
    }

    public void setReg_auto(String reg_auto) {
        this.reg_auto = reg_auto;
    }

    public boolean getLogin_by_phone() {
        return ON.equals(login_by_phone);
    }

    public void setLogin_by_phone(String login_by_phone) {
        this.login_by_phone = login_by_phone;
    }

    public boolean getLogin_by_account() {
        return ON.equals(login_by_account);
    }

    public void setLogin_by_account(String login_by_account) {
        this.login_by_account = login_by_account;
    }

    public boolean getNav_homepage() {
        return ON.equals(nav_homepage);
    }

    public void setNav_homepage(String nav_homepage) {
        this.nav_homepage = nav_homepage;
    }

    public boolean getNav_gift() {
        return ON.equals(nav_gift);
    }

    public void setNav_gift(String nav_gift) {
        this.nav_gift = nav_gift;
    }

    public boolean getNav_publish() {
        return ON.equals(nav_publish);
    }

    public void setNav_publish(String nav_publish) {
        this.nav_publish = nav_publish;
    }

    public boolean getNav_kefu() {
        return ON.equals(nav_kefu);
    }

    public void setNav_kefu(String nav_kefu) {
        this.nav_kefu = nav_kefu;
    }

    /**
     * 个人中心入口开关
     *
     * @return 默认开。 "1": 开  "0": 关
     */
    public boolean getCenter_switch() {
        return ON.equals(center_switch);
    }

    public void setCenter_switch(String center_switch) {
        this.center_switch = center_switch;
    }

    /**
     * 福利注册开关 默认关闭
     */
    public boolean getWelfare_reg_switch() {
        return ON.equals(welfare_reg_switch);
    }

    public void setWelfare_reg_switch(String welfare_reg_switch) {
        this.welfare_reg_switch = welfare_reg_switch;
    }

    /**
     * 钱包入口开关
     */
    public boolean getWallet() {
        return ON.equals(wallet);
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    /**
     * 红点开关，默认开
     */
    public boolean getRed_switch() {
        return ON.equals(red_switch);
    }

    public void setRed_switch(String red_switch) {
        this.red_switch = red_switch;
    }

    public boolean isOpenWelfarePay() {
        return ON.equals(welfare_pay_swtich);
    }

    /**
     * login_by_wechat starts as ON, so this returns true until setLogin_by_wechat stores anything
     * other than "1".
     */
    public boolean isSupportWechatLogin() {
        return ON.equals(login_by_wechat);
    }

    public void setLogin_by_wechat(String login_by_wechat) {
        this.login_by_wechat = login_by_wechat;
    }

    public String getReal_name_verify() {
        return real_name_verify;
    }

    public void setReal_name_verify(String real_name_verify) {
        this.real_name_verify = real_name_verify;
    }

    public boolean getLianyun_dot_switch() {
        return ON.equals(lianyun_dot_switch);
    }

    /**
     * Takes a boolean and maps it to ON or OFF, so after this call the field holds only "1" or
     * "0", unlike the string setters.
     */
    public void setLianyun_dot_switch(boolean switchState) {
        this.lianyun_dot_switch = switchState ? ON : OFF;
    }

    @Override
    public String toString() {
        // Prints the raw strings rather than the getter results, and prints ON itself. It labels
        // login_by_phone as login_phone and login_by_account as nav_account. It leaves out every
        // field declared after addiction_switch except wangye_enable, such as center_switch,
        // real_name_verify and module_pay.
        return "StatusBean{" +
                "ON='" + ON + '\'' +
                ", login_fcm='" + login_fcm + '\'' +
                ", pay_fcm='" + pay_fcm + '\'' +
                ", regster_fcm='" + regster_fcm + '\'' +
                ", active_fcm='" + active_fcm + '\'' +
                ", default_idcard_fcm='" + default_idcard_fcm + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", get_card_way='" + get_card_way + '\'' +
                ", nav_huodong='" + nav_huodong + '\'' +
                ", float_ball='" + float_ball + '\'' +
                ", reg_auto='" + reg_auto + '\'' +
                ", login_phone='" + login_by_phone + '\'' +
                ", nav_account='" + login_by_account + '\'' +
                ", nav_homepage='" + nav_homepage + '\'' +
                ", nav_gift='" + nav_gift + '\'' +
                ", nav_publish='" + nav_publish + '\'' +
                ", nav_kefu='" + nav_kefu + '\'' +
                ", captcha_switch='" + captcha_switch + '\'' +
                ", alipay_switch='" + alipay_switch + '\'' +
                ", wechat_switch='" + wechat_switch + '\'' +
                ", bankcard_switch='" + bankcard_switch + '\'' +
                ", coin_status='" + coin_status + '\'' +
                ", coupon_switch='" + coupon_switch + '\'' +
                ", wechat_native_switch='" + wechat_native_switch + '\'' +
                ", login_switch='" + login_switch + '\'' +
                ", addiction_switch='" + addiction_switch + '\'' +
                ", wangye_enable=" + wangye_enable +
                '}';
    }
}
