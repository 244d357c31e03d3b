/*
 * Reports H5 game device data through one lazily created shared instance. device takes the app id,
 * sign key and channel straight from the caller rather than from an AnalyAgent config. It signs
 * the fields and passes them to sendRequest. sendRequest issues a GET and logs the server's code.
 * A failed request is only logged, never cached or resent.
 */
package com.lanrenia.sdk.analy.data.source.remote;

import com.lanrenia.sdk.analy.data.Config;
import com.lanrenia.sdk.analy.data.model.EmptyInfo;
import com.lanrenia.sdk.analy.net.AsynHttpHelper;
import com.lanrenia.sdk.analy.net.ResultCallback;
import com.lanrenia.sdk.analy.util.Logger;
import com.lanrenia.sdk.analy.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * H5游戏数据上报
 */
public class H5GameAgent {
    public static final String TAG = "H5GameAgent";

    private H5GameAgent() {
    }

    private static H5GameAgent INSTANCE;

    /**
     * Same double-checked creation as GlobalAgent: the lock is taken only while INSTANCE is null.
     */
    public static H5GameAgent getInstance() {
        if (null == INSTANCE) {
            synchronized (H5GameAgent.class) {
                if (null == INSTANCE) {
                    INSTANCE = new H5GameAgent();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Handles codes the way GlobalAgent.sendRequest does, except that the warning for an
     * unexpected code holds only the server message, without the URL.
     */
    public void sendRequest( final String url,final  Map<String, String> params) {
        AsynHttpHelper.get(url, params, new ResultCallback() {
            @Override
            public void onResponse(String url, Object response) {
                EmptyInfo info = EmptyInfo.parse((String)response);
                if(info.getCode() == 200) {
                    Logger.d(url + " collection success");
                }else if(info.getCode() == -103){
                    Logger.d(info.getMessage());
                } else {
                    Logger.w(info.getMessage());
                }
            }

            @Override
            public void onFailure(String url, Throwable e) {
                // Nothing is stored on failure, so this report is lost if the request fails.
                Logger.e(url,e);
            }
        });
    }

    /**
     * 设备接口
     * @param uniqueDId
     * @param imei
     * @param mac
     * @param androidId
     */
    public void device(String gid,String tgKey,String uniqueDId, String channel,
                       final String imei, final String mac,
                       final String androidId, String oaid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid",gid);
        params.put("device", uniqueDId);
        params.put("channel", channel);
        params.put("os", Config.URL_PARAM_OS);
        params.put("imei", imei);
        params.put("mac", mac);
        params.put("androidid", androidId);
        params.put("time", System.currentTimeMillis() + "");

        // The sign is computed over gid, device, channel, os, imei, mac, androidid and time. tgKey
        // is the signing key.
        params.put("sign", Util.getSign(params,tgKey));
        // oaid is added after signing, so the sign never covers it.
        params.put("oaid", oaid);

        sendRequest(H5GameAPI.deviceCount, params);
    }

}
