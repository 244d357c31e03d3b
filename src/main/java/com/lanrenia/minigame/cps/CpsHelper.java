/*
 * Reports install, login and ad show, click and download-success events for a device to the CPS
 * endpoints in RemoteApis. Each report method fills a map with the game id from InitParams, device
 * identifiers, channel, OS, network state and a timestamp. It then signs the map with
 * initParams.cpsKey, adds the unsigned extras, and hands it to sendRequest for a GET. When a
 * request fails at the transport level, its parameters are saved through SPUtil under the request
 * URL. remedyData, run at the end of device(), replays entries stored under the five CPS endpoint
 * keys and deletes each one once its reply parses with code, msg and data.
 */
package com.lanrenia.minigame.cps;

import static com.lanrenia.minigame.constant.RemoteApis.CPS_ADCLICK;
import static com.lanrenia.minigame.constant.RemoteApis.CPS_ADCLICKSUCCESS;
import static com.lanrenia.minigame.constant.RemoteApis.CPS_ADSHOW;
import static com.lanrenia.minigame.constant.RemoteApis.CPS_INSTALL;
import static com.lanrenia.minigame.constant.RemoteApis.CPS_LOGIN;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.net.AsyncHttpHelper;
import com.lanrenia.minigame.net.Callback;
import com.lanrenia.minigame.net.SPUtil;
import com.lanrenia.minigame.net.URLUtil;
import com.lanrenia.minigame.oaid.AndroidOAIDAPI;
import com.lanrenia.minigame.utils.ChannelUtil;
import com.lanrenia.minigame.utils.DeviceUtil;
import com.lanrenia.minigame.utils.NetUtils;
import com.lanrenia.minigame.utils.Util;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CPS API
 */
public class CpsHelper {

    private static final String TAG = "MiniGameSDK";

    /**
     * Lazily created shared instance; volatile so that a thread seeing it non-null also sees a
     * fully constructed object under the double-checked locking in getInstance.
     */
    private static volatile CpsHelper singleton;

    private CpsHelper() {

    }

    /**
     * Checks once without the lock for the common case, then again inside the lock, so two threads
     * racing on the first call still create only one instance.
     */
    public static CpsHelper getInstance() {
        if (singleton == null) {
            synchronized (CpsHelper.class) {
                if (singleton == null) {
                    singleton = new CpsHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * Current wall-clock time in milliseconds since the epoch, as a decimal string; it is sent as
     * the ts parameter and is part of the signed map.
     */
    private String getTs() {
        return System.currentTimeMillis() + "";
    }

    /**
     * Sends map as a GET to baseUrl. The reply is only checked for being JSON and logged, so a
     * non-JSON or error reply is not retried, while a transport failure saves the encoded
     * parameters for remedyData.
     */
    private void sendRequest(Context context, final String baseUrl, final Map<String, Object> map) {
        AsyncHttpHelper.get(baseUrl, map, new Callback() {

            @Override
            public void onResponse(String url, Object result) {
                try {
                    //校验返回是否为JSON
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Reached only when the body parsed as a JSON object; the parsed object itself
                    // is not inspected.
                    LogUtils.i("请求地址-->" + url + "\n" + "返回结果-->" + result.toString());
                } catch (JSONException e) {
                    LogUtils.e("正常上报失败",url, e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Throwable e) {
                // The saved key is the url passed to the callback, so remedyData only finds it
                // again if that url equals one of the CPS_* endpoint constants it reads.
                LogUtils.e("正常上报失败",url, e);
                //投放上报失败本地保存
                SPUtil.save(context, url, URLUtil.map2get(map));
            }
        });
    }

    /**
     * Install report; this is the only method here that triggers remedyData, so stored failed
     * reports are replayed each time it runs.
     */
    public void device(Context context, InitParams initParams) {

        Map<String, Object> map = new HashMap<>();

        map.put("gid", initParams.gid);
        map.put("device", DeviceUtil.get7477SmallGameDeviceId(context));
        map.put("channel", ChannelUtil.getChannel(context));
        map.put("os", DeviceUtil.getAndroidOSVersion());
        map.put("ts", getTs());
        map.put("network_state", NetUtils.getNetworkState(context));
        map.put("device_ua", DeviceUtil.getBuildModel()); //设备品牌型号 DeviceUtil.getBuildModel()
        map.put("imei", DeviceUtil.getMachineImei(context)); //机器编码(用唯一标识)
        map.put("device_uuid", DeviceUtil.getUUID(context)); //设备唯一标识
        map.put("mac", DeviceUtil.getMacAddress(context)); // MAC地址  wifi开关打开时才有效
        map.put("androiduniqueid", DeviceUtil.getAndroidUniqueID(context)); // androidId
        // getSign receives the map as filled so far, so the oaid and sub_tag put below are not
        // among its entries; keep any field that must be signed above this line.
        String sign = Util.getSign(map, initParams.cpsKey);
        map.put("sign", sign);
        map.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context)); // oaid
        map.put("sub_tag",initParams.cpsSubTag);
        sendRequest(context, CPS_INSTALL, map);
        // Runs on every install report and replays whatever failed reports are currently stored.
        remedyData(context);

    }

    /**
     * Login report with the same fields and signing order as device(), sent to CPS_LOGIN, without
     * triggering remedyData.
     */
    public void login(Context context, InitParams initParams) {

        Map<String, Object> map = new HashMap<>();

        map.put("device", DeviceUtil.get7477SmallGameDeviceId(context)); // 设备ID
        map.put("gid", initParams.gid); //游戏id
        map.put("channel", ChannelUtil.getChannel(context)); //广告渠道 用作来源区分

        map.put("ts", getTs());// 当前时间戳
        map.put("os", DeviceUtil.getAndroidOSVersion()); //系统版本一半是安卓系统
        map.put("device_uuid", DeviceUtil.getUUID(context)); //设备唯一标识
        map.put("network_state", NetUtils.getNetworkState(context)); //网络类型
        map.put("device_ua", DeviceUtil.getBuildModel()); //设备品牌型号

        map.put("imei", DeviceUtil.getMachineImei(context)); //机器编码(用唯一标识)
        map.put("mac", DeviceUtil.getMacAddress(context)); // MAC地址  wifi开关打开时才有效
        map.put("androiduniqueid", DeviceUtil.getAndroidUniqueID(context)); // androidId

        String sign = Util.getSign(map, initParams.cpsKey);
        map.put("sign", sign);
        map.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context)); // oaid
        map.put("sub_tag",initParams.cpsSubTag);

        sendRequest(context, CPS_LOGIN, map);
    }

    /**
     * Overload that forwards the raw toponJson through HttpController.adReport instead of
     * CPS_ADSHOW; both outcomes are only logged and nothing is saved for replay.
     */
    public void adShow(String toponJson){
        HttpController.getInstance().adReport(toponJson, new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int code, PublicBean data) {
                Log.d(TAG, "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
            }

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
            }
        });

    }

    /**
     * Ad show report: adds the ad position and initParams.cpsAdType to the device fields, and,
     * like the two click reports below, signs before oaid, sub_tag and topon_json are added.
     */
    public void adShow(Context context, InitParams initParams, String adId, String toponJson) {

        Map<String, Object> map = new HashMap<>();

        map.put("gid", initParams.gid); //游戏id
        map.put("device", DeviceUtil.get7477SmallGameDeviceId(context)); // 设备ID
        map.put("adposition", adId); //广告位ID
        map.put("channel", ChannelUtil.getChannel(context));
        map.put("os", DeviceUtil.getAndroidOSVersion()); //系统版本一半是安卓系统
        map.put("ts", getTs());// 当前时间戳

        map.put("adtype", initParams.cpsAdType);//广告渠道 用作来源区分
        map.put("device_uuid", DeviceUtil.getUUID(context)); //设备唯一标识
        map.put("network_state", NetUtils.getNetworkState(context)); //网络类型
        map.put("device_ua", DeviceUtil.getBuildModel()); //设备品牌型号

        map.put("imei", DeviceUtil.getMachineImei(context)); //机器编码(用唯一标识)
        map.put("mac", DeviceUtil.getMacAddress(context)); // MAC地址  wifi开关打开时才有效
        map.put("androiduniqueid", DeviceUtil.getAndroidUniqueID(context)); // androidId
        String sign = Util.getSign(map, initParams.cpsKey);
        map.put("sign", sign);
        map.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context)); // oaid
        map.put("sub_tag",initParams.cpsSubTag);
        map.put("topon_json",toponJson);
        sendRequest(context, CPS_ADSHOW, map);
    }


    /**
     * Download-click report; the map is built the same way as in adShow, and only the endpoint
     * differs (CPS_ADCLICK).
     */
    public void adClick(Context context, InitParams initParams, String adId, String toponJson) {
        Map<String, Object> map = new HashMap<>();

        map.put("gid", initParams.gid); //游戏id
        map.put("device", DeviceUtil.get7477SmallGameDeviceId(context)); // 设备ID
        map.put("adposition", adId); //广告位ID
        map.put("channel", ChannelUtil.getChannel(context));
        map.put("os", DeviceUtil.getAndroidOSVersion()); //系统版本一半是安卓系统
        map.put("ts", getTs());// 当前时间戳

        map.put("adtype", initParams.cpsAdType);//广告渠道 用作来源区分
        map.put("device_uuid", DeviceUtil.getUUID(context)); //设备唯一标识
        map.put("network_state", NetUtils.getNetworkState(context)); //网络类型
        map.put("device_ua", DeviceUtil.getBuildModel()); //设备品牌型号

        map.put("imei", DeviceUtil.getMachineImei(context)); //机器编码(用唯一标识)
        map.put("mac", DeviceUtil.getMacAddress(context)); // MAC地址  wifi开关打开时才有效
        map.put("androiduniqueid", DeviceUtil.getAndroidUniqueID(context)); // androidId
        String sign = Util.getSign(map, initParams.cpsKey);
        map.put("sign", sign);
        map.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context)); // oaid
        map.put("sub_tag",initParams.cpsSubTag);
        map.put("topon_json",toponJson);

        sendRequest(context, CPS_ADCLICK, map);
    }

    /**
     * Download-success report with the same map as adClick, sent to CPS_ADCLICKSUCCESS.
     */
    public void adClickSuccess(Context context, InitParams initParams, String adId, String toponJson) {
        Map<String, Object> map = new HashMap<>();
        map.put("gid", initParams.gid); //游戏id
        map.put("device", DeviceUtil.get7477SmallGameDeviceId(context)); // 设备ID
        map.put("adposition", adId); //广告位ID
        map.put("channel", ChannelUtil.getChannel(context));
        map.put("os", DeviceUtil.getAndroidOSVersion()); //系统版本一半是安卓系统
        map.put("ts", getTs());// 当前时间戳

        map.put("adtype", initParams.cpsAdType);//广告渠道 用作来源区分
        map.put("device_uuid", DeviceUtil.getUUID(context)); //设备唯一标识
        map.put("network_state", NetUtils.getNetworkState(context)); //网络类型
        map.put("device_ua", DeviceUtil.getBuildModel()); //设备品牌型号

        map.put("imei", DeviceUtil.getMachineImei(context)); //机器编码(用唯一标识)
        map.put("mac", DeviceUtil.getMacAddress(context)); // MAC地址  wifi开关打开时才有效
        map.put("androiduniqueid", DeviceUtil.getAndroidUniqueID(context)); // androidId
        String sign = Util.getSign(map, initParams.cpsKey);
        map.put("sign", sign);
        map.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context)); // oaid
        map.put("sub_tag",initParams.cpsSubTag);

        map.put("topon_json",toponJson);

        sendRequest(context, CPS_ADCLICKSUCCESS, map);
    }


    /**
     * 数据补齐
     *
     * @param context 上下文
     */
    public void remedyData(Context context) {
        // Collects the saved query for each of the five CPS endpoints, using the endpoint URL as
        // both the SPUtil key and the map key, with an empty string when nothing is stored.
        Map<String, Object> map = new HashMap<>();

        map.put(CPS_INSTALL, SPUtil.get(context, CPS_INSTALL, ""));
        map.put(CPS_LOGIN, SPUtil.get(context, CPS_LOGIN, ""));

        map.put(CPS_ADSHOW, SPUtil.get(context, CPS_ADSHOW, ""));
        map.put(CPS_ADCLICK, SPUtil.get(context, CPS_ADCLICK, ""));
        map.put(CPS_ADCLICKSUCCESS, SPUtil.get(context, CPS_ADCLICKSUCCESS, ""));


        // HashMap iteration has no fixed order, so the replays are issued in no particular
        // sequence.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            //map.entrySet()遍历的是Set集合，key、value封装成entry对象
            String key = entry.getKey();
            String value = (String) entry.getValue();
            // Endpoints with nothing saved produce no request.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // The stored value is appended directly to the endpoint URL, so it must already begin
            // with whatever separator the URL needs.
            AsyncHttpHelper.get(key + value, new Callback() {
                @Override
                public void onResponse(String url, Object result) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        // getInt and getString throw JSONException when code, msg or data is
                        // missing, so the entry is removed only when all three are present; the
                        // value of code is not checked.
                        int code = object.getInt("code");
                        String msg = object.getString("msg");
                        String data = object.getString("data");
                        // Deleting by key means later remedyData calls skip this endpoint until
                        // another failure saves it again.
                        SPUtil.remove(context, key);
                        LogUtils.i("(数据补救)请求地址-->" + url + "\n" + "返回结果-->" + result.toString());
                    } catch (JSONException e) {
                        LogUtils.e("(数据补救失败)",url, e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String url, Throwable e) {
                    // A failed replay keeps the stored entry, so it is retried on the next
                    // remedyData call.
                    LogUtils.e("(数据补救失败)",url, e);
                }

            });
        }
    }
}
