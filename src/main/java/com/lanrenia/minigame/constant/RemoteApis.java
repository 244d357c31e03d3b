package com.lanrenia.minigame.constant;

/**
 * Interface fields are implicitly public static final.
 */
public interface RemoteApis {


    //base
    String CPS_BASE_URL ="https://xyx-cps.adreport.example/";

    String CPS_INSTALL = CPS_BASE_URL+"Device/install";

    String CPS_LOGIN = CPS_BASE_URL+"Device/login_log";

    /**
     * CPS_ADSHOW maps to the adclick path, and CPS_ADCLICK maps to addownclick.
     */
    String CPS_ADSHOW = CPS_BASE_URL+"device/adclick"; //点击上报

    String CPS_ADCLICK = CPS_BASE_URL+"device/addownclick"; //下载点击

    String CPS_ADCLICKSUCCESS = CPS_BASE_URL+"device/adclicksuccess"; //下载成功
    /*在线时长*/
    String CPS_TIME = CPS_BASE_URL + "OnlineTime/reportTimeTwo";






    /**
     * This has no trailing slash, so the paths below start with one.
     */
    String BASE_URL = "https://xyx-cps.adreport.example/sdk"; // base url


    //游戏配置
    String REGISTER_CONFIG = BASE_URL + "/config"; //地址拼接
    //激活上报 下载
    String INSTALL = BASE_URL + "/installLog"; //地址拼接
    //注册上报
    String REGISTER= BASE_URL + "/register"; //地址拼接
    //登录上报 激活
    String LOGIN= BASE_URL + "/login"; //地址拼接
    //提现日志
    String WITHDRAWAL_LOG= BASE_URL + "/withdrawalLog"; //地址拼接
    //cps广告点击
    String AD_CLICK= BASE_URL + "/adshow"; //地址拼接 点击上报

    //cps广告成功
    String AD_SUCCESS= BASE_URL + "/adSuccess"; //地址拼接 广告成功

    String TT_FB_API = "https://xyx-cps.adreport.example/Package/config";

}
