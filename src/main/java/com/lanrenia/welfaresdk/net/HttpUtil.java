/*
 * Sends GET requests to the SDK server on a background worker, passes the parsed replies to a
 * HttpCall, and also loads images. Each doGet overload ends up in the JSONObject version. That
 * version has getAesData wrap the caller's parameters with device and session details and
 * AES-encrypt them into one "params" query value, then fetches the URL through HttpRequestor
 * inside ThreadTool. The reply, or an error JSON built locally, is parsed with Gson into the given
 * BaseData type and sent to onSuccess or onError according to its isSuccess result. loadImg uses
 * the same worker pattern but returns a Bitmap.
 */
package com.lanrenia.welfaresdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.data.BaseData;
import com.lanrenia.welfaresdk.data.bean.BaseSuccessBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.net.cps.ResponseDataParser;
import com.lanrenia.welfaresdk.net.thread.ThreadTool;
import com.lanrenia.welfaresdk.utils.AesUtil;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.DeviceUtil;
import com.lanrenia.welfaresdk.utils.Logger;
import com.lanrenia.welfaresdk.utils.Util;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil<P> {

    private static final String TAG = "HTTP";

    /**
     * Callback for request results. The status is the server's parsed code, or one of these local
     * codes: -1 for bad input, -2 when the worker reports failure, -3 for an empty reply, and 0
     * for a request exception or an unreadable reply.
     */
    public interface HttpCall<T> {
        void onSuccess(int status, T data);

        void onError(int status, String msg);
    }

    public static final String ERR_IDENTIFY = "err->";

    /**
     * 构建错误信息
     */
    private String getErrorResponse(int status, String msg) {
        // Builds a reply with the same status and msg keys as the server's, so local failures go
        // through the same Gson parsing as real replies.
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
            String errmsg = "设置错误返回数据失败：" + e.getMessage();
            Logger.e(TAG, errmsg);
            return "{\"status\":0,\"code\":0,\"msg\":" + "\"" + errmsg + "\"";
        }
        return json.toString();
    }

    /**
     * get请求
     *
     * @param isDownload 是否是下载
     * @param url        链接
     * @param json       请求参数
     */
    public void doGet(boolean isDownload, final String url, final JSONObject json, final HttpCall call, final Type type) {
        // run does the network work inside ThreadTool. compare receives run's String result and a
        // flag, and the reply is parsed only when the flag is true.
        new ThreadTool<String>().dispose(new ThreadTool.RxRunnable<String>() {
            @Override
            public String run() {
                try {
                    String data = getAesData(json);
                    // The encrypted payload is URL-encoded and sent as the single params query
                    // value.
                    return new HttpRequestor().doGet(url + "?params=" + Util.urlEncode(data));
                } catch (Exception e) {
                    Logger.e(TAG, "<- " + url + "\ne: " + e.getMessage());
                    // Turning the exception into a status-0 error JSON lets compare report it
                    // through onError with the exception's message.
                    return getErrorResponse(0, e.getMessage());
                }
            }

            @Override
            public void compare(String response, boolean flag) {
                if (flag) {
                    if (TextUtils.isEmpty(response)) {
                        call.onError(-3, "请求出错");
                    } else {
                        // ResponseDataParser is registered for the requested type, so it decides
                        // how the reply maps onto BaseData instead of Gson's default field
                        // mapping.
                        Gson gson = new GsonBuilder().registerTypeAdapter(type, new ResponseDataParser()).create();
                        BaseData baseData;
                        try {
                            baseData = gson.fromJson(response, type);
                        } catch (JsonParseException e) {
                            baseData = null;
                        }
                        if (baseData == null) {
                            // A reply that isn't JSON, or holds only blanks, fails like an error reply.
                            baseData = gson.fromJson(getErrorResponse(0, "返回数据格式错误"), type);
                        }
                        if (baseData.isSuccess()) {
                            // When the data is a BaseSuccessBean, the top-level message is copied
                            // into it so the success callback can show the server's text.
                            if (baseData.getData() != null && baseData.getData() instanceof BaseSuccessBean) {
                                ((BaseSuccessBean) baseData.getData()).setMsg(baseData.getMsg());
                            }
                            call.onSuccess(baseData.getParseCode(), baseData.getData());
                        } else {
                            call.onError(baseData.getParseCode(), baseData.getMsg());
                        }
                    }
                } else {
                    call.onError(-2, "请求出错");
                }
            }
        });
    }

    /**
     * Copies each map entry into a JSONObject; a null map sends empty parameters. A JSONException
     * from put stops the request and reports -1 to the callback, if one was given.
     */
    public void doGet(boolean isDownload, final String url, final HashMap<String, Object> map, final HttpCall call, final Type type) {
        if (map == null) {
            doGet(isDownload, url, (JSONObject) null, call, type);
        } else {
            JSONObject json = new JSONObject();
            try {
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                    json.put(entry.getKey(), entry.getValue());
                }
                doGet(isDownload, url, json, call, type);
            } catch (JSONException e) {
                e.printStackTrace();
                if (call != null) {
                    call.onError(-1, "参数错误");
                }
            }
        }
    }

    public void doGet(final String url, final HashMap<String, Object> map, final HttpCall call, final Type type) {
        doGet(false, url, map, call, type);
    }

    public void doGet(final String url, final HttpCall call, final Type type) {
        doGet(false, url, (JSONObject) null, call, type);
    }

    /**
     * Puts the caller's parameters under api_params ("{}" when they are null) next to a client_env
     * object of device, app and session values, then AES-encrypts the JSON text of the whole
     * object. If a put throws, the error is only logged and whatever was already added is still
     * encrypted and sent.
     */
    private String getAesData(JSONObject params) {
        JSONObject baseParams = new JSONObject();
        JSONObject clientEnv = new JSONObject();
        Context context = CacheHelper.getHelper().getApplicationContext();
        try {
            // Seconds since the epoch, not milliseconds.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            clientEnv.put("ts", timestamp);
            clientEnv.put("gid", SDKConfig.getInternal().appId);
            clientEnv.put("mac", DeviceUtil.getMacAddress(context));
            clientEnv.put("imei", DeviceUtil.getMachineImei1(context));
            clientEnv.put("imei1", DeviceUtil.getMachineImei2(context));
            clientEnv.put("os", "android");
            clientEnv.put("os_version", android.os.Build.VERSION.RELEASE);
            clientEnv.put("oaid", SPUtil.get("SM_OAID"));
            clientEnv.put("model", android.os.Build.MODEL);
            clientEnv.put("resolution", CacheHelper.getHelper().getResolution());
            clientEnv.put("version", "1.3.4");
            clientEnv.put("version_code", 210928);
            clientEnv.put("channel", ChannelUtil.getChannel(context));

            clientEnv.put("token", SPUtil.get("TOKEN"));
            clientEnv.put("device_id_uuid", DeviceUtil.getAndroidUniqueID(context));
            clientEnv.put("android_id", DeviceUtil.getAndroidId(context));
            clientEnv.put("old_device_id", DeviceUtil.getOldAndroidUniqueID(context));
            clientEnv.put("network", Util.getNetworkTypeNoProvider(context));
            clientEnv.put("operator",
                    CacheHelper.getHelper().getOperatorName());
            clientEnv.put("sub_tag", CacheHelper.getHelper().getSubTag());
            clientEnv.put("cp_identify", SPUtil.get("cp_identify"));
            String openid = SPUtil.get("openid");
            // A stored openid is used when present; when it is empty, the value from
            // ModuleUtil.getUMid is sent instead.
            openid = TextUtils.isEmpty(openid) ? ModuleUtil.getUMid(CacheHelper.getInstance().getApplicationContext()) : openid;
            clientEnv.put("openid", openid);
            baseParams.put("api_params", (params == null) ? "{}" : params);
            baseParams.put("client_env", clientEnv);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
        return AesUtil.encrypt(baseParams.toString());
    }

    /**
     * With no callback it logs and returns without fetching, and an empty URL reports -1. A true
     * flag from the worker is reported as status 1 with the Bitmap, and a false flag as status 0.
     */
    public void loadImg(final String url, final HttpCall<Bitmap> call) {
        if (call == null) {
            Logger.e("loadImg: 不能获取加载结果");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            call.onError(-1, "url为空");
            return;
        }
        new ThreadTool<Bitmap>().dispose(new ThreadTool.RxRunnable<Bitmap>() {
            @Override
            public Bitmap run() {
                return new HttpRequestor().getImageBitmap(url);
            }

            @Override
            public void compare(Bitmap bitmap, boolean flag) {
                if (flag) {
                    call.onSuccess(1, bitmap);
                    Logger.i(TAG, url + "--> Image Loader Success");
                } else {
                    call.onError(0, "获取Bitmap出错");
                    Logger.e(TAG, url + " --> Image Loader Error");
                }
            }
        });
    }
}
