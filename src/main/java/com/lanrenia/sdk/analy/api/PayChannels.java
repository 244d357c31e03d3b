package com.lanrenia.sdk.analy.api;

import java.util.HashMap;
import java.util.Map;

/**
   *  充值渠道
*/
public class PayChannels{

	 /**
     * 支付宝
     */
    public static final int ZHI_FU_BAO = 2;
    /**
     * 网银充值
     */
    public static final int WANG_YIN = 3;
    /**
     * 首信易 财付通
     */
    public static final int CAI_FU_TONG = 4;
    /**
     * 移动支付
     */
    public static final int YI_DONG = 5;
    /**
     * 联通支付
     */
    public static final int LIAN_TONG = 6;
    /**
     * 电信支付
     */
    public static final int DIAN_XIN = 7;
    /**
     * PAYPAL支付
     */
    public static final int PAYPAL = 8;
    
    /*********************渠道信息***********************/
    
    /**
     * 豌豆荚
     */
    public static final int WANDOUJIA = 21;
    /**
     * 军网互动钱包卡
     */
    public static final int JUNWANGCARD = 22;
    /**
     * SMSPROXY
     */
    public static final int SMSPROXY = 23;
    /**
     * wo币充值
     */
    public static final int WOCURRENCY = 24;
    /**
     * 华为联运计费
     */
    public static final int HUAWEIPAY = 25;
    /**
     * 魅族联运计费
     */
    public static final int MEIZUPAY = 26;
    /**
     * Oppo联运计费
     */
    public static final int OPPOPAY = 27;
    /**
     * vivo联运计费
     */
    public static final int VIVOPAY = 28;
    /**
     * 360联运计费
     */
    public static final int QIHO360PAY = 29;
    /**
     * 豌豆荚联运计费
     */
    public static final int WDJPAY = 30;
    /**
     * 小米联运计费
     */
    public static final int MIPAY = 31;
    /**
     * coolpad联运计费
     */
    public static final int COOLPADPAY = 32;
    /**
     * 百度联运计费
     */
    public static final int BAIDUPAY = 33;
    /**
     * 乐Pay
     */
    public static final int LEPAY = 34;
    /**
     * egame计费
     */
    public static final int EGAMEPAY = 35;
    
    
    private static Map<Integer ,String > map;
    
    /**
     * Maps only the payment codes 2 to 8 to their constant names. Channel codes 21 to 35 and any
     * other value return null.
     */
    public static synchronized String getPayChannel(int channel ){
    	// The map is rebuilt on every call and replaces the shared static field, so nothing from
    	// earlier calls carries over; synchronized, so one call never reads another's map.
    	map = new HashMap<Integer,String>();

    	map.put(ZHI_FU_BAO, "ZHI_FU_BAO");
       	map.put(WANG_YIN, "WANG_YIN");
       	map.put(CAI_FU_TONG, "CAI_FU_TONG");
       	map.put(YI_DONG, "YI_DONG");
       	map.put(LIAN_TONG, "LIAN_TONG");
       	map.put(DIAN_XIN, "DIAN_XIN");
       	map.put(PAYPAL, "PAYPAL");
    	
    	return map.get(channel);
    } 
	
}
