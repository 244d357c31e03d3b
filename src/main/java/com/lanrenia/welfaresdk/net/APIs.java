/*
 * Holds the server endpoint URLs as static strings made by joining a base address and a path, and
 * lets the SDK move them between the debug and release servers at run time. Most endpoints are
 * non-final fields, computed once when the class loads from the base that Constants supplies.
 * setDebug and setRelease call setBaseApiUrl, which rewrites each such field in place instead of
 * rebuilding it. A switch leaves the final fields, the nested H5 addresses and the report
 * endpoints on the separate CPS base unchanged. isRelease reads the current base to tell which
 * server is in use.
 */
package com.lanrenia.welfaresdk.net;

import android.text.TextUtils;

/**
 * 请求接口
 */

public class APIs {

    /**
     * This field must stay above every endpoint. Static fields are set in the order they are
     * written, so an endpoint declared earlier would be built on a null base and would read as
     * "null" followed by its path. The field starts as Constants.BASE_API_URL, and after that only
     * setBaseApiUrl changes it; Constants itself is never updated.
     */
    public static String BASE_API_URL = Constants.BASE_API_URL;
    /**
     * Accepts only a URL equal to the current debug or release base in Constants; any other value,
     * including null or empty, leaves every field as it is. Passing the base already in use
     * rewrites each field to the same value.
     */
    private static void setBaseApiUrl(String url){
        if(!TextUtils.isEmpty(url) && (url.equals(Constants.RELEASE_BASE_API_URL) || url.equals(Constants.DEBUG_BASE_API_URL))){
            // The endpoints were built on the old base when this class loaded; move them with it.
            String old = BASE_API_URL;
            // getFields lists the public fields of APIs but not those of its nested classes, so
            // the loop never visits H5. For example, moving from base R to base D keeps the text
            // after R's length and turns R + "app/init" into D + "app/init".
            for (java.lang.reflect.Field f : APIs.class.getFields()) {
                try {
                    // Final fields are skipped because reflection cannot set a static final field.
                    // The prefix test leaves the CPS endpoints and any field not built on the old
                    // base unchanged.
                    if (f.getType() == String.class && !java.lang.reflect.Modifier.isFinal(f.getModifiers())
                            && ((String) f.get(null)).startsWith(old)) {
                        f.set(null, url + ((String) f.get(null)).substring(old.length()));
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
            // BASE_API_URL also passes the prefix test, so the loop has already rewritten it.
            // Assigning it here makes sure the base is correct even if that reflective write
            // failed.
            BASE_API_URL = url;
        }
    }
    public static void setDebug(){
        setBaseApiUrl(Constants.DEBUG_BASE_API_URL);
    }
    public static void setRelease(){
        setBaseApiUrl(Constants.RELEASE_BASE_API_URL);
    }
    /**
     * Compares against the current release value in Constants, so it returns false after setDebug
     * and true again after setRelease.
     */
    public static boolean isRelease(){
        return BASE_API_URL.equals(Constants.RELEASE_BASE_API_URL);
    }
    /**
     * Web page addresses that sit outside the API base. USER_PROTOCOL is built on
     * Constants.BASE_H5_PROTOCOL and the others are fixed absolute URLs; setDebug and setRelease
     * move none of them.
     */
    public static class H5{
        public static String USER_PROTOCOL = Constants.BASE_H5_PROTOCOL + "xieyi/";
        public static String HELP_LOGIN = "http://kf.gameportal.example/Wap/Selfhelp.index";//常见问答帮助
        public static String FORGET_PASSWORD = "http://kf.gameportal.example/wap/findpwd";//找回密码
        public static String ANTI_ADDICTION = "https://game.gameportal.example/Html/fcm/protocol.html";
    }

    /**
     * 微信支付，客户端也要求上报
     */
    public static final String WX_H5_PAY_LOG = Constants.PORTALHOST + "/pay/pay_log_fix";

    /**
     * 初始化接口
     */
    public static String SDK_INIT = BASE_API_URL + "app/init";

    /**
     * 注册请求地址
     */
    public static String REGISTER_ACCOUNT = BASE_API_URL + "member/register/account";
    /**
     * 用户名密码登录
     */
    public static String LOGIN_ACCOUNT = BASE_API_URL + "member/login/account";
    /**
     * 手机验证登录
     */
    public static String LOGIN_PHONE = BASE_API_URL + "member/login/phone";
    /**
     * 自动登录
     */
    public static String LOGIN_AUTO = BASE_API_URL + "member/login/auto";
    /**
     * 微信登录
     */
    public static String LOGIN_WECHAT = BASE_API_URL + "member/login/wechat";
    /**
     * qq登录
     */
    public static String QQ_LOGIN = BASE_API_URL + "User/qqlogin";
    /**
     * 游客登录
     */
    public static String LOGIN_TRAIL = BASE_API_URL + "member/login/trail";
    /**
     * 发送短信
     */
    public static String SEND_SMS = BASE_API_URL + "utils/smsCode";
    /**
     * 获取用户信息
     */
    public static String USER_INFO = BASE_API_URL + "member/userInfo";

    /**
     * 修改密码
     */
    public static String CHANGE_PWD = BASE_API_URL + "member/modifyPassword";
    /**
     * 绑定手机
     */
    public static String BIND_PHONE = BASE_API_URL + "member/bindPhone";
    /**
     * 绑定身份证
     */
    public static String BIND_ID_CARD = BASE_API_URL + "member/verify";
    /**
     * 支付接口
     */
    public static String PAY = BASE_API_URL + "order/create";

    /**
     * cps接口
     */
    public static String INSTALL = Constants.CPS_URL + "sdkReport/install";
    /**
     * Like INSTALL above, these report endpoints are built on Constants.CPS_URL, so a switch
     * between debug and release never changes them.
     */
    public static String AD_REPORT = Constants.CPS_URL + "SdkReport/adReport";
    public static String WITHDRAWAL = Constants.CPS_URL + "sdkReport/withdrawal";
    public static String CHECK = Constants.CPS_URL + "SdkReport/check";
    public static String CREATE_ROLE = Constants.CPS_URL + "sdkReport/addCpRole";

    /**
     * 获取登录公告
     */
    public static String LOGIN_PUBLISH = BASE_API_URL + "app/appNotice";
    /**
     * 防沉迷
     */
    public static String ANTI_ADDICTION = BASE_API_URL + "anti-addiction/check";

    /**
     * 更改交易密码
     */
    public static String CHANGE_PAY_PWD = BASE_API_URL + "User/setSecPassword";
    /**
     * 交易密码不记得了-消费界面
     */
    public static String RESET_PAY_PWD = BASE_API_URL + "user/modifySecPwd";
    /**
     * 获取首页的界面信息
     */
    public static String WELFARE_ACT_INFO = BASE_API_URL + "Welfare/index";
    /**
     * 获取任务福利数据
     */
    public static String WELFARE_TASK_LIST = BASE_API_URL + "Welfare/tasklist";
    /**
     * 提交任务,领取福利
     */
    public static String GET_TASK_WELFARE = BASE_API_URL + "Welfare/gettaskreward";
    /**
     * 参与福利活动
     */
    public static String JOIN_WELFARE_ACT = BASE_API_URL + "Welfare/joinin";
    /**
     * 获取当前游戏的所有服务器区服
     */
    public static String GET_GAME_SERVICE_LIST = BASE_API_URL + "Welfare/getserviceslist";
    /**
     * 获取所有角色信息
     */
    public static String GET_GAME_ROLE_LIST = BASE_API_URL + "Welfare/getrolelist";
    /**
     * 支付信息接口(H5单独支付界面)
     */
    public static String WAP_PAY = BASE_API_URL + "pay/wap";
    /**
     * 提现消费记录
     */
    public static String CHANGE_CONSUMPTION_LIST = BASE_API_URL + "Userlog/brokenMoneyLog";
    /**
     * 币消费记录
     */
    public static String CURRENCY_CONSUMPTION_LIST = BASE_API_URL + "Userlog/handCoinLog";
    /**
     * 币列表(充值)
     */
    public static String HAND_COIN_LIST = BASE_API_URL + "HandCoin/listInfo";
    //币兑换服务
    public static String RECHARGE_HAND_COIN_LOOSE = BASE_API_URL + "Pay/exchange";

    /**
     * 核对支付密码验证码
     */
    public static String CHECK_PAY_CODE = BASE_API_URL + "user/checkSecPwd";
    /**
     * 获取图形验证码
     */
    public static String GET_IMG_VERIFY = BASE_API_URL + "verify/codeImg";
    /**
     * 提现
     */
    public static String GET_WITHDRAW = BASE_API_URL + "Pay/withdrawal";
    /**
     * 支付 S币
     */
    public static String PAY_CURRENCY = BASE_API_URL + "pay/payPlatformGame";
    /**
     * 获取优惠券列表
     */
    public static String GET_TICKET = BASE_API_URL + "user/couponList";

    /**
     * 获取app配置
     */
    public static String APP_INFO = BASE_API_URL + "app/appinfo";
    /**
     * 获取客服列表
     */
    public static String KE_FU_LIST = BASE_API_URL + "App/servicequestion";

    //通过手机设置密码
    public static String SET_PWD = BASE_API_URL + "modify/setPwd";
    //通过验证码重置密码
    public static String FIND_PWD = BASE_API_URL + "modify/findPwd";
    //任务列表
    public static String ACT_TYPE_LIST = BASE_API_URL + "Welfare/getactiontype";

    //领取红包提现
    public static String AWARD_HB_TX = BASE_API_URL + "Welfare/directDrawal";
    //领取P币
    public static String GET_HAND_COIN = BASE_API_URL + "user/getHandCoin";
    //首页右侧跑马灯
    public static String HOME_NOTICE = BASE_API_URL + "operate/notice";
    //登录公告
    public static String LOGIN_USER_NOTICE = BASE_API_URL + "operate/userNotice";

    //国家区号列表
    public static String AREA_CODE = BASE_API_URL + "Send/getAreaCodeList";

    //领取邀请码
    public static String INVITE_CODE = BASE_API_URL + "Welfare/invideCode";
    //邀请码列表
    public static String INVITE = BASE_API_URL + "Welfare/invite";
    //领取列表
    public static String INVITE_LIST = BASE_API_URL + "Welfare/inviteInfo";

    //推广赚红包中心
    public static String WELFARE_INFO = BASE_API_URL + "Welfare/info";

    //微信登录绑定
    public static String WECHAT_BIND = BASE_API_URL + "Welfare/bingOpenid";
    //是否白名单
    public static String WHITE_LIST = BASE_API_URL + "app/deivceInit";
    //账号状态轮询
    public static String ACCOUNT_STATUS = BASE_API_URL + "Polling/pollingCheck";
}
