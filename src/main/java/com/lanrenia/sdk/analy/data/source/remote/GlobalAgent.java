/*
 * Reports device, account, payment, role, version and activation events through one lazily created
 * shared instance. Each reporting method fills a HashMap of parameters, adds a "sign" from
 * Util.getSign with config.mTGkey, and passes the map to sendRequest. sendRequest issues a GET
 * through AsynHttpHelper and logs the result according to the server's code. On a failed request,
 * sendRequest stores the encoded parameters in SPUtil under the URL the callback reports.
 * remedyData resends the stored register, payment and role-info entries and removes each one once
 * the server accepts it. device, logout, payment and roleInfo call remedyData after sending.
 */
package com.lanrenia.sdk.analy.data.source.remote;

import android.text.TextUtils;

import com.lanrenia.sdk.analy.api.AnalyAgent;
import com.lanrenia.sdk.analy.data.Config;
import com.lanrenia.sdk.analy.data.model.EmptyInfo;
import com.lanrenia.sdk.analy.net.AsynHttpHelper;
import com.lanrenia.sdk.analy.net.ResultCallback;
import com.lanrenia.sdk.analy.net.URLUtil;
import com.lanrenia.sdk.analy.util.Logger;
import com.lanrenia.sdk.analy.util.SPUtil;
import com.lanrenia.sdk.analy.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局数据上报
 */
public class GlobalAgent {
    public static final String TAG = "GlobalAgent";

    private GlobalAgent() {
    }

    /**
     * Created on the first getInstance call and shared by all later callers.
     */
    private static GlobalAgent INSTANCE;

    public static GlobalAgent getInstance() {
        // The lock is taken only while INSTANCE is still null. The second check inside it stops
        // two threads that both saw null from each creating an instance.
        if (null == INSTANCE) {
            synchronized (GlobalAgent.class) {
                if (null == INSTANCE) {
                    INSTANCE = new GlobalAgent();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * config is used only in the failure path, for its context when caching. The response is cast
     * to String and parsed into EmptyInfo. Code 200 is logged as success, -103 logs the server
     * message at debug level, and any other code logs a warning with the URL and message.
     */
    public void sendRequest(final AnalyAgent.AnalyConfig config,final String url,final  Map<String, String> params) {
        AsynHttpHelper.get(url, params, new ResultCallback() {
            @Override
            public void onResponse(String requestUrl, Object response) {
                EmptyInfo info = EmptyInfo.parse((String)response);
                if(info.getCode() == 200) {
                    Logger.d(requestUrl + " collection success");
                }else if(info.getCode() == -103){
                    Logger.d(info.getMessage());
                } else {
                    Logger.w(url + "," + info.getMessage());
                }
            }

            @Override
            public void onFailure(String requestUrl, Throwable e) {
                // remedyData rebuilds the request by appending this stored string directly to its
                // cache key, so the stored value must be the complete encoded query that
                // URLUtil.map2get produces.
                Logger.e(requestUrl,e);
                // 失败的请求缓存下来，稍后由remedyData补发
                SPUtil.save(config.mCxt,requestUrl,URLUtil.map2get(params));
            }
        });
    }

    /**
     * 设备接口
     * @param uniqueDId
     * @param imei
     * @param mac
     * @param androidId
     * @param ip
     */
    public void device(final AnalyAgent.AnalyConfig config, final String uniqueDId,
                       final String imei, final String mac,
                       final String androidId, final String ip) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        params.put("device", uniqueDId);
        params.put("os", Config.URL_PARAM_OS);
        params.put("imei", imei);
        params.put("mac", mac);
        params.put("androidid", androidId);
        params.put("time", System.currentTimeMillis() + "");

        // The sign covers only entries already in the map, so it must come after every field meant
        // to be signed. Any field put after this line would go out unsigned.
        params.put("sign", Util.getSign(params, config.mTGkey));

        sendRequest(config,GlobalAPI.DEVICE, params);
        // A device report is one of the points where cached failures are retried. remedyData
        // starts once sendRequest has returned.
        remedyData(config);
    }

    /**
     * 注册
     * @param uniqueDId
     * @param uid
     * @param userName
     * @param regType
     * @param area
     */
    public void register(final AnalyAgent.AnalyConfig config, final String uniqueDId,
                         final String uid, final String userName,
                         final String regType, final String area, final String ip) {
        // register is one of the event kinds remedyData retries, but it does not call remedyData
        // itself. A cached register is resent only on a later device, logout, payment or role-info
        // report.
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", config.mAppID);
        params.put("uid", uid);
        params.put("username", userName);
        params.put("reg_type", regType);
        params.put("area", area);
        params.put("device", uniqueDId);
        params.put("channel", config.mChannelID);
        params.put("os", Config.URL_PARAM_OS);
        params.put("time", System.currentTimeMillis() + "");

        params.put("sign", Util.getSign(params, config.mTGkey));

        sendRequest(config,GlobalAPI.REGISTER, params);

    }

    /**
     * 游客注册
     * @param uniqueDId
     * @param uid
     * @param userName
     * @param ip
     */
    public void rgtByTourist(final AnalyAgent.AnalyConfig config, final String uniqueDId,
                        final String uid, final String userName,
                        final String ip){
        // Carries the same fields as login, with the login type fixed rather than taken from the
        // caller.
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", config.mAppID);
        params.put("uid", uid);
        params.put("username", userName);
        // login_type is always "2" here; the ip is not sent.
        params.put("login_type", "2");
        params.put("device", uniqueDId);
        params.put("channel", config.mChannelID);
        params.put("os", Config.URL_PARAM_OS);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));
        sendRequest(config,GlobalAPI.RGT_TOURIST, params);

    }
    /**
     * 登录
     * @param uid
     * @param userName
     * @param loginType
     * @param uniqueDId
     */
    public void login(final AnalyAgent.AnalyConfig config, final String uniqueDId, final String uid,
                        final String userName,
                        final String loginType, final String ip){
        // loginType is passed through unchanged. No remedyData call follows this report.
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", config.mAppID);
        params.put("uid", uid);
        params.put("username", userName);
        params.put("login_type", loginType);
        params.put("device", uniqueDId);
        params.put("channel", config.mChannelID);
        params.put("os", Config.URL_PARAM_OS);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));
        sendRequest(config,GlobalAPI.LOGIN, params);
    }

    /**
     * 退出接口
     * @param uid
     * @param userName
     * @param uniqueDId
     */
    public void logout(final AnalyAgent.AnalyConfig config, final String uniqueDId, final String uid,
                       final String userName,
                       final String ip){
        // Unlike device and login, this report sends no "os" field.
        Map<String, String> params = new HashMap<>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        params.put("uid", uid);
        params.put("username", userName);
        params.put("device", uniqueDId);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));

        sendRequest(config,GlobalAPI.LOGOUT, params);
        // Retries cached register, payment and role-info reports after the logout report has been
        // handed to sendRequest.
        remedyData(config);
    }
    /**
     * 支付接口
     * @param uid
     * @param userName
     * @param uniqueDId
     * @param orderId
     * @param productId 商品id
     * @param payMoney 金额
     * @param currencyCode 货币码
     * @param cpRoleId  游戏中角色id
     */
    public void payment(final AnalyAgent.AnalyConfig config, final String uniqueDId, final String uid, final String userName,
                        final String orderId,final String productId,
                        final String payMoney, final String currencyCode,
                        final String cpRoleId, final String sid, final String ip){
        // The signed fields are uid, username, gid, orderid, paymoney, channel, device,
        // cp_role_id, product_id, currency_code and time. Money and currency are passed as the
        // caller's strings, unparsed.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("username", userName);
        params.put("gid", config.mAppID);
        params.put("orderid", orderId);
        params.put("paymoney", payMoney);
        params.put("channel", config.mChannelID);
        params.put("device", uniqueDId);
        // 游戏角色id，表示该支付的角色
        params.put("cp_role_id", cpRoleId);
        params.put("product_id", productId);
        params.put("currency_code", currencyCode);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));
        // sid is put after the sign is computed, so the sign never covers it, as with role in
        // roleInfo.
        params.put("sid", sid);

        sendRequest(config,GlobalAPI.PAYMENT, params);
        remedyData(config);
    }

    /**
     * 角色信息接口
     * @param uid
     * @param userName
     * @param sid
     * @param cpRoleId
     * @param role
     * @param level
     */
    public void roleInfo(final AnalyAgent.AnalyConfig config, final String uid, final String userName, final String sid,
                         final String cpRoleId, final String role, final String level, final String ip){
        // This report carries no channel, device or os field. The signed set is gid, uid,
        // username, sid, cp_role_id, level and time.
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", config.mAppID);
        params.put("uid", uid);
        params.put("username", userName);
        params.put("sid", sid);
        params.put("cp_role_id", cpRoleId);
        params.put("level", level);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));

        // role is added after signing, so the sign never covers it.
        params.put("role", role);

        sendRequest(config,GlobalAPI.ROLE_INFO, params);
        remedyData(config);
    }

    /**
     * SDK版本信息
     * @param deviceUuid
     * @param sdkVerCode
     * @param sdkVerName
     */
    public void versionInfo(final AnalyAgent.AnalyConfig config, final String deviceUuid, final int sdkVerCode, final String sdkVerName, final String ip){
        // The int version code becomes a string by concatenation; for example, 199 is sent as
        // "199". The caller's version and this SDK's Config version are sent together in one
        // report.
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        params.put("device_uuid", deviceUuid);
        params.put("sdk_vercode", sdkVerCode + "");
        params.put("sdk_vername", sdkVerName);
        params.put("cpssdk_vercode", Config.VERSION_CODE + "");
        params.put("cpssdk_vername", Config.VERSION_NAME);
        params.put("os", Config.URL_PARAM_OS);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));

        sendRequest(config,GlobalAPI.VERSION_INFO, params);
    }

    /**
     * 激活统计
     * @param deviceUuid
     * @param uid
     * @param userName
     * @param activeType
     */
    public void active(final AnalyAgent.AnalyConfig config, final String deviceUuid, final String uid, final String userName,
                       final String activeType, final String ip){
        // The device identifier goes under "device_id" here, whereas the other reports use
        // "device" or "device_uuid".
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        params.put("uid", uid);
        params.put("username", userName);
        params.put("active_type", activeType);
        params.put("device_id", deviceUuid);
        params.put("os", Config.URL_PARAM_OS);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));

        sendRequest(config,GlobalAPI.ACTIVE, params);
    }

    /**
     * Reads the cached query strings for the three event kinds, defaulting to "" when nothing is
     * stored. TextUtils.isEmpty then skips those entries, and any null value too.
     */
    public void remedyData(final AnalyAgent.AnalyConfig config) {
        Map<String,String> cache = new HashMap<>();
        cache.put(GlobalAPI.REGISTER,SPUtil.get(config.mCxt,GlobalAPI.REGISTER,""));
        cache.put(GlobalAPI.PAYMENT,SPUtil.get(config.mCxt,GlobalAPI.PAYMENT,""));
        cache.put(GlobalAPI.ROLE_INFO,SPUtil.get(config.mCxt,GlobalAPI.ROLE_INFO,""));

        for (final Map.Entry<String, String> entry : cache.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            if(TextUtils.isEmpty(value)){
                continue;
            }
            // The full request URL is the cache key followed by the stored query, with no separate
            // parameter map. key is captured as final so the callback can remove the right entry.
            AsynHttpHelper.get(key + value, new ResultCallback() {
                @Override
                public void onResponse(String url, Object response) {
                    EmptyInfo info = EmptyInfo.parse((String)response);
                    if(info.getCode() == 200 || info.getCode() == -103){
                        Logger.d(key + " remedy success");
                        // The cache entry is cleared only on code 200 or -103 (a repeated report,
                        // as in sendRequest). Any other code or a failure keeps it for the next
                        // remedyData call.
                        SPUtil.remove(config.mCxt,key);
                    }else{
                        Logger.w(info.getMessage());
                    }
                }

                @Override
                public void onFailure(String url, Throwable e) {
                    // A failed retry is only logged. The cached entry stays for the next
                    // remedyData call.
                    Logger.e(url,e);
                }
            });
        }

    }
}
