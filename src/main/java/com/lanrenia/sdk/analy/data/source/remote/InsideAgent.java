/*
 * Builds signed analytics events as string maps and sends each one through AsynHttpHelper.get,
 * keyed by an InsideAPI tag. The events are device activation, register, the login variants,
 * logout, payment, role info and version. Each event method fills the identity keys, calls
 * Util.getSign with config.mTGkey, then adds oaid, DeviceUtil details and SDK version strings read
 * from SPUtil before handing the map to sendRequest. When a request fails in transport,
 * sendRequest saves the params as a string in SPUtil under their tag. Every event method then
 * calls remedyData, which resends whatever entries are cached and removes each one once the server
 * answers 200 or -103.
 */
package com.lanrenia.sdk.analy.data.source.remote;

import android.text.TextUtils;

import com.lanrenia.sdk.analy.api.AnalyAgent;
import com.lanrenia.sdk.analy.api.data.RoleInfoBean;
import com.lanrenia.sdk.analy.data.Config;
import com.lanrenia.sdk.analy.data.model.EmptyInfo;
import com.lanrenia.sdk.analy.net.AsynHttpHelper;
import com.lanrenia.sdk.analy.net.ResultCallback;
import com.lanrenia.sdk.analy.net.URLUtil;
import com.lanrenia.sdk.analy.util.DeviceUtil;
import com.lanrenia.sdk.analy.util.LogUtils;
import com.lanrenia.sdk.analy.util.Logger;
import com.lanrenia.sdk.analy.util.SPUtil;
import com.lanrenia.sdk.analy.util.Util;

import java.util.HashMap;
import java.util.Map;

public class InsideAgent {
    /**
     * Created lazily by getInstance. The instance has no fields, so each call's state comes from
     * its arguments and from the SPUtil storage reached through config.mCxt.
     */
    private static InsideAgent INSTANCE;
    public static final String TAG = "InsideAgent";

    /**
     * The null check outside the lock skips synchronizing once the instance exists. The second
     * check inside the lock stops two threads that both saw null from building two instances.
     */
    public static InsideAgent getInstance() {
        if (INSTANCE == null) {
            synchronized (InsideAgent.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InsideAgent();
                }
            }
        }
        return INSTANCE;
    }

    private InsideAgent() {
    }

    /**
     * Starts one asynchronous GET for the tag and returns at once, so the outcome only shows up in
     * logs or in the SPUtil cache. Only onFailure caches anything: a response with a code other
     * than 200 or -103 is logged as a warning and is never handed to remedyData.
     */
    public void sendRequest(final AnalyAgent.AnalyConfig config, final String tag, final Map<String, String> params) {
        AsynHttpHelper.get(tag, params, new ResultCallback() {
            @Override
            public void onResponse(String tag, Object json) {
                // The next line casts json to String, so the callback relies on getting the raw
                // response body as a String; toString here only feeds the log line.
                LogUtils.d("cps----tag-->" + tag + "------response-->" + json.toString());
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
                LogUtils.e("cps----tag-->" + tag + "------Throwable-->" + e.getMessage());
                // config and params are final so this callback can still use them after
                // sendRequest has returned. The params are turned into one string by
                // URLUtil.map2get and saved with the tag as key, and remedyData rebuilds the
                // request by appending that string to the same tag.
                Logger.e(tag, e);
                //失败的请求缓存起来，由 remedyData 补发
                SPUtil.save(config.mCxt, tag, URLUtil.map2get(params));
            }
        });
    }

    /**
     * 设备激活统计
     *
     * @param device
     * @param imei
     * @param mac
     * @param androidId
     */
    public void device(AnalyAgent.AnalyConfig config, String device, String imei, String mac, String androidId, String oaid) {
        // The keys put before sign are the ones in the map when Util.getSign runs. oaid, the
        // device details and the SDK version keys are put afterwards, so they are sent but were
        // not in the map when the signature was computed; every event method here follows this
        // order.
        Map<String, String> params = new HashMap<>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        params.put("device", device);
        params.put("os", "android");
        params.put("imei", imei);
        params.put("mac", mac);
        params.put("androidid", androidId);
        // Current epoch time in milliseconds, made a decimal string by concatenation with an empty
        // string.
        params.put("time", System.currentTimeMillis() + "");
        // config.mTGkey is passed to getSign but never put into the map, so the key itself is not
        // sent as a parameter.
        params.put("sign", Util.getSign(params, config.mTGkey));
        params.put("oaid", oaid);
        //设备信息
        params.put("os_version_name", DeviceUtil.getSDKVersionName());
        params.put("os_version_code", DeviceUtil.getSDKVersionCode() + "");
        params.put("manufacturer", DeviceUtil.getManufacturer());
        params.put("model", DeviceUtil.getModel());
        // The boolean results become the strings true or false through concatenation with an empty
        // string.
        params.put("isTablet", DeviceUtil.isTablet(config.mCxt) + "");
        params.put("isEmulator", DeviceUtil.isEmulator(config.mCxt)+"");

        //SDK版本信息
        params.put("sdk_version", SPUtil.get(config.mCxt, "SPKEY_SDK_VERSIONCODE"));
        params.put("sdk_version_name", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONNAME"));
        sendRequest(config, InsideAPI.deviceCount, params);

        // remedyData runs right after the new request is queued and does not wait for its result;
        // it resends only entries that earlier failures left in the cache.
        remedyData(config);
    }

    /**
     * 用户注册统计
     *
     * @param uid
     * @param username
     */
    public void register(AnalyAgent.AnalyConfig config, String device, String uid, String username, String oaid) {
        // Same layout as device without imei, mac and androidid; uid and username join the signed
        // keys.
        Map<String, String> params = new HashMap<>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        params.put("uid", uid);
        params.put("username", username);
        params.put("device", device);
        params.put("os", "android");
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));
        params.put("oaid", oaid);
        //设备信息
        params.put("os_version_name", DeviceUtil.getSDKVersionName());
        params.put("os_version_code", DeviceUtil.getSDKVersionCode() + "");
        params.put("manufacturer", DeviceUtil.getManufacturer());
        params.put("model", DeviceUtil.getModel());
        params.put("isTablet", DeviceUtil.isTablet(config.mCxt) + "");
        params.put("isEmulator", DeviceUtil.isEmulator(config.mCxt)+"");

        //SDK版本信息
        params.put("sdk_version", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONCODE"));
        params.put("sdk_version_name", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONNAME"));

        sendRequest(config, InsideAPI.rgtCount, params);

        remedyData(config);
    }

    /**
     * 用户登录统计
     *
     * @param uid
     * @param username
     */
    public void login(AnalyAgent.AnalyConfig config, String device, String uid, String username, String oaid) {
        // Same keys and order as register; only the tag, loginCount, differs.
        Map<String, String> params = new HashMap<>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        params.put("uid", uid);
        params.put("username", username);
        params.put("device", device);
        params.put("os", "android");
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));
        params.put("oaid", oaid);
        //设备信息
        params.put("os_version_name", DeviceUtil.getSDKVersionName());
        params.put("os_version_code", DeviceUtil.getSDKVersionCode() + "");
        params.put("manufacturer", DeviceUtil.getManufacturer());
        params.put("model", DeviceUtil.getModel());
        params.put("isTablet", DeviceUtil.isTablet(config.mCxt) + "");
        params.put("isEmulator", DeviceUtil.isEmulator(config.mCxt)+"");

        //SDK版本信息
        params.put("sdk_version", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONCODE"));
        params.put("sdk_version_name", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONNAME"));



        sendRequest(config, InsideAPI.loginCount, params);

        remedyData(config);
    }

    /**
     * 用户试玩登录统计
     *
     * @param uid
     * @param username
     * @deprecated
     */
    @Deprecated
    public void tryplayCount(AnalyAgent.AnalyConfig config, String device, String uid, String username, String oaid) {
        // Delegates unchanged, so these calls are reported under the deviceLoginCount tag.
        loginByDevice(config, device, uid, username, oaid);
    }

    public void loginByDevice(AnalyAgent.AnalyConfig config, String device, String uid, String username, String oaid) {
        // Same keys as login, sent under deviceLoginCount.
        Map<String, String> params = new HashMap<>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        params.put("uid", uid);
        params.put("username", username);
        params.put("device", device);
        params.put("os", "android");
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));
        params.put("oaid", oaid);
        //设备信息
        params.put("os_version_name", DeviceUtil.getSDKVersionName());
        params.put("os_version_code", DeviceUtil.getSDKVersionCode() + "");
        params.put("manufacturer", DeviceUtil.getManufacturer());
        params.put("model", DeviceUtil.getModel());
        params.put("isTablet", DeviceUtil.isTablet(config.mCxt) + "");
        params.put("isEmulator", DeviceUtil.isEmulator(config.mCxt)+"");

        //SDK版本信息
        params.put("sdk_version", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONCODE"));
        params.put("sdk_version_name", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONNAME"));

        sendRequest(config, InsideAPI.deviceLoginCount, params);
        remedyData(config);
    }

    /**
     * 用户注销统计
     *
     * @param uid
     * @param username
     */
    public void logout(AnalyAgent.AnalyConfig config, String device, String uid, String username, String oaid) {
        // No os key is put here, so the signed keys are gid, channel, uid, username, device and
        // time.
        Map<String, String> params = new HashMap<>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        params.put("uid", uid);
        params.put("username", username);
        params.put("device", device);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));
        params.put("oaid", oaid);
        //设备信息
        params.put("os_version_name", DeviceUtil.getSDKVersionName());
        params.put("os_version_code", DeviceUtil.getSDKVersionCode() + "");
        params.put("manufacturer", DeviceUtil.getManufacturer());
        params.put("model", DeviceUtil.getModel());
        params.put("isTablet", DeviceUtil.isTablet(config.mCxt) + "");
        params.put("isEmulator", DeviceUtil.isEmulator(config.mCxt) + "");

        //SDK版本信息
        params.put("sdk_version", SPUtil.get(config.mCxt, "SPKEY_SDK_VERSIONCODE"));
        params.put("sdk_version_name", SPUtil.get(config.mCxt, "SPKEY_SDK_VERSIONNAME"));


        sendRequest(config, InsideAPI.logoutCount, params);

        remedyData(config);
    }

    /**
     * 充值统计
     *
     * @param uid
     * @param username
     * @param orderId
     * @param payMoney
     */
    public void payment(AnalyAgent.AnalyConfig config, String device, String uid, String username, String orderId, String payMoney, String oaid, RoleInfoBean roleInfoBean) {
        // orderid and paymoney are taken as given strings and are in the signed part; no os key is
        // sent for payments.
        Map<String, String> params = new HashMap<>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        params.put("uid", uid);
        params.put("username", username);
        params.put("orderid", orderId);
        params.put("paymoney", payMoney);
        params.put("device", device);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));
        params.put("oaid", oaid);
        //设备信息
        params.put("os_version_name", DeviceUtil.getSDKVersionName());
        params.put("os_version_code", DeviceUtil.getSDKVersionCode() + "");
        params.put("manufacturer", DeviceUtil.getManufacturer());
        params.put("model", DeviceUtil.getModel());
        params.put("isTablet", DeviceUtil.isTablet(config.mCxt) + "");
        params.put("isEmulator", DeviceUtil.isEmulator(config.mCxt) + "");

        //角色信息
        params.put("sid", roleInfoBean.getSid());
        params.put("sName", roleInfoBean.getsName());
        params.put("sStartTime", roleInfoBean.getsStartTime());
        params.put("roleName", roleInfoBean.getRoleName());
        params.put("roleId", roleInfoBean.getRoleId());
        params.put("createRoleTime", roleInfoBean.getCreateRoleTime());
        params.put("roleLevel", roleInfoBean.getRoleLevel());
        params.put("rolePower", roleInfoBean.getRolePower());
        params.put("roleCumulativeLoginDays", roleInfoBean.getRoleCumulativeLoginDays());
        params.put("roleLastLoginTime", roleInfoBean.getRoleLastLoginTime());
        params.put("roleAccumulatesRecharge", roleInfoBean.getRoleAccumulatesRecharge());
        params.put("roleRechargeDay", roleInfoBean.getRoleRechargeDay());

        //SDK版本信息
        params.put("sdk_version", SPUtil.get(config.mCxt, "SPKEY_SDK_VERSIONCODE"));
        params.put("sdk_version_name", SPUtil.get(config.mCxt, "SPKEY_SDK_VERSIONNAME"));
        sendRequest(config, InsideAPI.payCount, params);

        remedyData(config);
    }

    /**
     * 角色信息上传
     *
     * @param uid
     * @param username
     * @param sid      区服ID
     * @param role     角色名
     * @param level    游戏等级
     */
    public void roleInfo(AnalyAgent.AnalyConfig config, String uid, String username, String sid, String role, String level, String oaid, RoleInfoBean roleInfoBean) {
        // The signed keys are gid, uid, username, sid, level and time; this event has no channel,
        // device or os key.
        Map<String, String> params = new HashMap<>();
        params.put("gid", config.mAppID);
        params.put("uid", uid);
        params.put("username", username);
        // sid comes from the argument, and the bean's own sid is not read here, unlike in payment.
        params.put("sid", sid);
        params.put("level", level);
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));
        params.put("oaid", oaid);
        //角色名
        params.put("role", role);

        //设备信息
        params.put("os_version_name", DeviceUtil.getSDKVersionName());
        params.put("os_version_code", DeviceUtil.getSDKVersionCode() + "");
        params.put("manufacturer", DeviceUtil.getManufacturer());
        params.put("model", DeviceUtil.getModel());
        params.put("isTablet", DeviceUtil.isTablet(config.mCxt) + "");
        params.put("isEmulator", DeviceUtil.isEmulator(config.mCxt) + "");

        //角色信息
        //角色所在服务器名称
        params.put("sName", roleInfoBean.getsName());
        //服务器开服时间
        params.put("sStartTime", roleInfoBean.getsStartTime());
        //角色名
        params.put("roleName", roleInfoBean.getRoleName());
        //角色id
        params.put("roleId", roleInfoBean.getRoleId());
        // 角色创建时间
        params.put("createRoleTime", roleInfoBean.getCreateRoleTime());
        // 角色等级
        params.put("roleLevel", roleInfoBean.getRoleLevel());
        // 战斗力
        params.put("rolePower", roleInfoBean.getRolePower());
        //角色累计登陆天数
        params.put("roleCumulativeLoginDays", roleInfoBean.getRoleCumulativeLoginDays());
        // 角色最后登陆时间
        params.put("roleLastLoginTime", roleInfoBean.getRoleLastLoginTime());
        //累计充值
        params.put("roleAccumulatesRecharge", roleInfoBean.getRoleAccumulatesRecharge());
        //累计充值天数
        params.put("roleRechargeDay", roleInfoBean.getRoleRechargeDay());


        //SDK版本信息
        params.put("sdk_version", SPUtil.get(config.mCxt, "SPKEY_SDK_VERSIONCODE"));
        params.put("sdk_version_name", SPUtil.get(config.mCxt, "SPKEY_SDK_VERSIONNAME"));

        sendRequest(config, InsideAPI.roleInfoUpload, params);

        remedyData(config);
    }

    /**
     * 用户游客登录统计
     *
     * @param uid
     * @param username
     */
    public void loginByTourist(AnalyAgent.AnalyConfig config, String device, String uid, String username, String oaid) {
        // Same keys as login, reported under touristCount.
        Map<String, String> params = new HashMap<>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        params.put("uid", uid);
        params.put("username", username);
        params.put("device", device);
        params.put("os", "android");
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));
        params.put("oaid", oaid);
        //设备信息
        params.put("os_version_name", DeviceUtil.getSDKVersionName());
        params.put("os_version_code", DeviceUtil.getSDKVersionCode() + "");
        params.put("manufacturer", DeviceUtil.getManufacturer());
        params.put("model", DeviceUtil.getModel());
        params.put("isTablet", DeviceUtil.isTablet(config.mCxt) + "");
        params.put("isEmulator", DeviceUtil.isEmulator(config.mCxt)+"");

        //SDK版本信息
        params.put("sdk_version", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONCODE"));
        params.put("sdk_version_name", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONNAME"));

        sendRequest(config, InsideAPI.touristCount, params);

        remedyData(config);
    }

    /**
     * 版本信息统计
     *
     * @param deviceUuid     设备号
     * @param versionCode
     * @param versionName
     */
    public void version(AnalyAgent.AnalyConfig config, String deviceUuid, int versionCode, String versionName, String oaid) {
        // sdk_vercode and sdk_vername come from the arguments and cpssdk_vercode and
        // cpssdk_vername from Config constants; both pairs are signed. The sdk_version keys read
        // later from SPUtil are a third source and are added after the signature.
        Map<String, String> params = new HashMap<>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        // device_uuid takes the place of the device key used by the other events.
        params.put("device_uuid", deviceUuid);
        params.put("sdk_vercode", versionCode + "");
        params.put("sdk_vername", versionName);
        params.put("cpssdk_vercode", Config.VERSION_CODE + "");
        params.put("cpssdk_vername", Config.VERSION_NAME);
        params.put("os", "android");
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));
        params.put("oaid", oaid);
        //设备信息
        params.put("os_version_name", DeviceUtil.getSDKVersionName());
        params.put("os_version_code", DeviceUtil.getSDKVersionCode() + "");
        params.put("manufacturer", DeviceUtil.getManufacturer());
        params.put("model", DeviceUtil.getModel());
        params.put("isTablet", DeviceUtil.isTablet(config.mCxt) + "");
        params.put("isEmulator", DeviceUtil.isEmulator(config.mCxt)+"");

        //SDK版本信息
        params.put("sdk_version", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONCODE"));
        params.put("sdk_version_name", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONNAME"));

        sendRequest(config, InsideAPI.versionCount, params);

        remedyData(config);
    }

    /**
     * 用户手机绑定登录统计
     *
     * @param uid
     * @param username
     */
    public void loginByPhone(AnalyAgent.AnalyConfig config, String device, String uid, String username, String oaid) {
        // Same keys as login, reported under loginByPhone.
        Map<String, String> params = new HashMap<>();
        params.put("gid", config.mAppID);
        params.put("channel", config.mChannelID);
        params.put("uid", uid);
        params.put("username", username);
        params.put("device", device);
        params.put("os", "android");
        params.put("time", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params, config.mTGkey));
        params.put("oaid", oaid);
        //设备信息
        params.put("os_version_name", DeviceUtil.getSDKVersionName());
        params.put("os_version_code", DeviceUtil.getSDKVersionCode() + "");
        params.put("manufacturer", DeviceUtil.getManufacturer());
        params.put("model", DeviceUtil.getModel());
        params.put("isTablet", DeviceUtil.isTablet(config.mCxt) + "");
        params.put("isEmulator", DeviceUtil.isEmulator(config.mCxt)+"");

        //SDK版本信息
        params.put("sdk_version", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONCODE"));
        params.put("sdk_version_name", SPUtil.get(config.mCxt,"SPKEY_SDK_VERSIONNAME"));

        sendRequest(config, InsideAPI.loginByPhone, params);

        remedyData(config);
    }

    /**
     * 数据补救
     */
    public void remedyData(final AnalyAgent.AnalyConfig config) {
        // Reads the cached string for each of the ten tags, with an empty default when nothing was
        // saved. A tag that sendRequest can cache but that is missing from this list would never
        // be resent.
        Map<String, String> cache = new HashMap<>();
        cache.put(InsideAPI.deviceCount, SPUtil.get(config.mCxt, InsideAPI.deviceCount, ""));
        cache.put(InsideAPI.rgtCount, SPUtil.get(config.mCxt, InsideAPI.rgtCount, ""));
        cache.put(InsideAPI.loginCount, SPUtil.get(config.mCxt, InsideAPI.loginCount, ""));
        cache.put(InsideAPI.deviceLoginCount, SPUtil.get(config.mCxt, InsideAPI.deviceLoginCount, ""));
        cache.put(InsideAPI.logoutCount, SPUtil.get(config.mCxt, InsideAPI.logoutCount, ""));
        cache.put(InsideAPI.payCount, SPUtil.get(config.mCxt, InsideAPI.payCount, ""));
        cache.put(InsideAPI.roleInfoUpload, SPUtil.get(config.mCxt, InsideAPI.roleInfoUpload, ""));
        cache.put(InsideAPI.touristCount, SPUtil.get(config.mCxt, InsideAPI.touristCount, ""));
        cache.put(InsideAPI.versionCount, SPUtil.get(config.mCxt, InsideAPI.versionCount, ""));
        cache.put(InsideAPI.loginByPhone, SPUtil.get(config.mCxt, InsideAPI.loginByPhone, ""));

        // HashMap iteration order is unspecified, so cached entries go out in no fixed order. Each
        // entry starts its own request and the loop does not wait for any of them.
        for (Map.Entry<String, String> entry : cache.entrySet()) {
            final String key = entry.getKey();
            String value = entry.getValue();
            // An empty or null value means nothing is cached for that tag.
            if (TextUtils.isEmpty(value)) {
                continue;
            }

            // The request is the tag with the cached string appended, passed to the one-argument
            // form of get. Removal happens only in onResponse, so calling remedyData again before
            // this answer arrives sends the same entry again.
            AsynHttpHelper.get(key + value, new ResultCallback() {
                @Override
                public void onResponse(String tag, Object json) {
                    EmptyInfo emptyInfo = EmptyInfo.parse((String) json);
                    // -103 (a repeated activation) counts as success, as in sendRequest.
                    if (emptyInfo.getCode() == 200 || emptyInfo.getCode() == -103) {
                        Logger.d(key + " remedy success");
                        // The cache entry is removed only on code 200 or -103. Any other response
                        // or failure leaves it for the next remedyData call.
                        SPUtil.remove(config.mCxt, key);
                    } else {
                        // Any other code leaves the entry cached, so the next event method call
                        // retries it.
                        Logger.w(emptyInfo.getMessage());
                    }
                }

                @Override
                public void onFailure(String tag, Throwable e) {
                    // A transport failure also leaves the entry in place, and nothing is saved
                    // again, so the stored string stays as it was.
                    Logger.e(tag, e);
                }
            });
        }

    }
}
