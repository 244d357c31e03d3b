/*
 * Sends signed analytics events for a caller-supplied app id and key through AsynHttpHelper.get,
 * one request per call, each keyed by a TpartyAPI tag. The events are device, login, logout,
 * payment, role info and version. Each method builds a string map, signs it with Util.getSign
 * using the verifyCode argument, and passes it to sendRequest, which only logs the outcome. Unlike
 * InsideAgent there is no config, no device details and no failure cache, so a request that fails
 * is not resent.
 */
package com.lanrenia.sdk.analy.data.source.remote;

import com.lanrenia.sdk.analy.data.Config;
import com.lanrenia.sdk.analy.data.model.EmptyInfo;
import com.lanrenia.sdk.analy.net.AsynHttpHelper;
import com.lanrenia.sdk.analy.net.ResultCallback;
import com.lanrenia.sdk.analy.net.URLUtil;
import com.lanrenia.sdk.analy.util.Logger;
import com.lanrenia.sdk.analy.util.Util;

import java.util.HashMap;
import java.util.Map;

public class TpartyAnaly {
    public static final String TAG = "TpartyAnaly";

    private static TpartyAnaly INSTANCE;

    /**
     * Lazily created under a class lock. The instance has no fields, so sharing it carries no
     * state between calls.
     */
    public static TpartyAnaly getInstance() {
        if (INSTANCE == null) {
            synchronized (TpartyAnaly.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TpartyAnaly();
                }
            }
        }
        return INSTANCE;
    }

    private TpartyAnaly() {
    }

    /**
     * Code 200 logs success, -103 logs the server message at debug level, and anything else at
     * warning. A transport failure is only logged and is never stored or retried.
     */
    public void sendRequest(String tag, Map<String, String> params) {
        AsynHttpHelper.get(tag, params, new ResultCallback() {
            @Override
            public void onResponse(String tag, Object json) {
                // The response object is cast to String, so it must be the raw body.
                EmptyInfo emptyInfo = EmptyInfo.parse((String) json);
                if (emptyInfo.getCode() == 200) {
                    Logger.d(tag + " collection success");
                } else if (emptyInfo.getCode() == -103) {
                    Logger.d(emptyInfo.getMessage());  //重复激活也算激活成功
                } else {
                    Logger.w(emptyInfo.getMessage());
                }
            }

            @Override
            public void onFailure(String tag, Throwable e) {
                Logger.e(tag, e);
            }
        });
    }

    /**
     *
     * @param appId    游戏ID
     * @param verifyCode 游戏秘钥
     * @param device     设备唯一码
     * @param imei       序列号
     * @param mac        mac地址
     * @param androidId  androidId
     */
    public void device(String appId, String verifyCode, String device,String channel, String imei, String mac, String androidId) {
        // sign is the last key put, so every sent key, including imei, mac and androidid, is in
        // the map handed to getSign.
        Map<String, String> params = new HashMap<>();
        params.put("gid", appId);
        params.put("device", device);
        params.put("channel", channel);
        params.put("os", "android");
        params.put("imei", imei);
        params.put("mac", mac);
        params.put("androidid", androidId);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, verifyCode));

        sendRequest(TpartyAPI.deviceCount, params);
    }

    public void login(String appId, String verifyCode, String device,String channel, String uid, String cuid) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", appId);
        params.put("uid", uid);
        // cuid is sent alongside uid, and both are signed.
        params.put("cuid", cuid);
        params.put("device", device);
        params.put("channel", channel);
        params.put("os", "android");
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, verifyCode));

        sendRequest(TpartyAPI.loginCount, params);
    }

    /**
     * Unlike login, no os key is put here.
     */
    public void logout(String appId, String verifyCode, String device,String channel, String uid, String cuid) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", appId);
        params.put("uid", uid);
        params.put("cuid", cuid);
        params.put("device", device);
        params.put("channel", channel);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, verifyCode));

        sendRequest(TpartyAPI.logoutCount, params);
    }

    public void payment(String appId, String verifyCode, String device,String channel, String uid, String cuid,
                        String orderId, String payMoney) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", appId);
        params.put("uid", uid);
        params.put("cuid", cuid);
        params.put("orderid", orderId);
        params.put("paymoney", payMoney);
        params.put("channel", channel);
        params.put("device", device);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, verifyCode));

        sendRequest(TpartyAPI.payCount, params);
    }

    /**
     * 角色信息上传
     * @param appId
     * @param verifyCode
     * @param uid
     * @param cuid
     * @param sid      区服ID
     * @param role     角色名
     * @param level    游戏等级
     */
    public void roleInfo(String appId, String verifyCode, String uid, String cuid, String sid, String role, String level) {
        // role is put after sign, which makes it the one key in this class that is not in the map
        // given to getSign. This event sends no device or channel key.
        Map<String, String> params = new HashMap<>();
        params.put("gid", appId);
        params.put("uid", uid);
        params.put("cuid", cuid);
        params.put("sid", sid);
        params.put("level", level);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, verifyCode));
        //角色名
        params.put("role", role);

        sendRequest(TpartyAPI.roleInfoUpload, params);
    }

    /**
     * 版本信息统计
     * @param appId
     * @param verifyCode
     * @param device     设备唯一码
     * @param channel    渠道ID
     * @param versionCode
     * @param versionName
     */
    public void version(String appId, String verifyCode, String device,String channel, int versionCode, String versionName) {
        // versionCode becomes a decimal string by concatenation. cpsCode and cpsName come from
        // Config constants rather than from the arguments, and all of these keys are signed.
        Map<String, String> params = new HashMap<>();
        params.put("gid", appId);
        params.put("device", device);
        params.put("channel", channel);
        params.put("versionCode", versionCode + "");
        params.put("versionName", versionName);
        params.put("cpsCode", Config.VERSION_CODE + "");
        params.put("cpsName", Config.VERSION_NAME);
        params.put("os", "android");
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, verifyCode));

        sendRequest(TpartyAPI.versionCount, params);
    }

}
