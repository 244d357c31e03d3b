/*
 * Serializable holder of appid, appname, dev_name, content, logo, several URL strings (home_url,
 * qrcode_url, qq_url, tg_url, kf_url, kf_vip_url) and public_accounts. Every field is a private
 * String reached through a matching getter and setter, and toString builds a one-line text form.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class AppInfo implements Serializable {

    /**
     * Every field starts as an empty string, so a getter returns "" rather than null for a field
     * that was never set.
     */
    private String appid = "";
    private String appname = "";
    private String dev_name = "";
    private String content = "";
    private String logo = "";
    private String home_url = "";
    private String qrcode_url = "";
    private String qq_url = "";
    private String tg_url = "";
    private String kf_url = "";
    private String kf_vip_url = "";
    private String public_accounts = "";

    public String getPublic_accounts() {
        return public_accounts;
    }

    /**
     * Setters store the argument as given, with no trimming or checks; passing null stores null.
     */
    public void setPublic_accounts(String public_accounts) {
        this.public_accounts = public_accounts;
    }

    public String getKf_vip_url() {
        return kf_vip_url;
    }

    public void setKf_vip_url(String kf_vip_url) {
        this.kf_vip_url = kf_vip_url;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHome_url() {
        return home_url;
    }

    public void setHome_url(String home_url) {
        this.home_url = home_url;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public String getQq_url() {
        return qq_url;
    }

    public void setQq_url(String qq_url) {
        this.qq_url = qq_url;
    }

    public String getTg_url() {
        return tg_url;
    }

    public void setTg_url(String tg_url) {
        this.tg_url = tg_url;
    }

    public String getKf_url() {
        return kf_url;
    }

    public void setKf_url(String kf_url) {
        this.kf_url = kf_url;
    }

    /**
     * The text is labelled AppInfoBean and covers ten of the twelve fields, leaving out kf_vip_url
     * and public_accounts. Each value is wrapped in single quotes, so an empty field prints as ''.
     */
    @Override
    public String toString() {
        return "AppInfoBean{" +
                "appid='" + appid + '\'' +
                ", appname='" + appname + '\'' +
                ", dev_name='" + dev_name + '\'' +
                ", content='" + content + '\'' +
                ", logo='" + logo + '\'' +
                ", home_url='" + home_url + '\'' +
                ", qrcode_url='" + qrcode_url + '\'' +
                ", qq_url='" + qq_url + '\'' +
                ", tg_url='" + tg_url + '\'' +
                ", kf_url='" + kf_url + '\'' +
                '}';
    }
}
