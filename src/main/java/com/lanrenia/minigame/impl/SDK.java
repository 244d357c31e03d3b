/*
 * Gives a channel default behaviour on top of AdImpl. Each report builds the shared parameter map
 * with logParams and fires a GET through AsyncHttpHelper, whose answers are only logged. The dot
 * switch keeps its earlier value until the DOT_SWITCH request started in onApplicationCreate
 * answers, so dots before then follow that earlier value. logParams dereferences getInitParams(),
 * so that must answer non-null before any report is built.
 */
package com.lanrenia.minigame.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lanrenia.minigame.AdImpl;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.bean.SwitchInfoBean;
import com.lanrenia.minigame.constant.Constants;
import com.lanrenia.minigame.cps.CpsHelper;
import com.lanrenia.minigame.helper.CacheHelper;
import com.lanrenia.minigame.net.AsyncHttpHelper;
import com.lanrenia.minigame.net.Callback1;
import com.lanrenia.minigame.utils.ChannelUtil;
import com.lanrenia.minigame.utils.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a channel SDK: at application create it sends the CPS install report and reads the dot
 * switch; the ad events go to CpsHelper, the dots (while the switch is on) to Constants.DOT_LOG and
 * the log reports to Constants.OPERATION_LOG. The other lifecycle calls do nothing here. A channel
 * overrides what it supports and calls super where it wants these.
 */
public abstract class SDK extends AdImpl implements LifecycleInterface, CommonImpl {

    protected static final String TAG = "SDK";

    @Override
    public void onApplicationCreate(Application application, InitParams initParams) {
        // The install report is started first, and the switch request runs alongside it without
        // waiting.
        CpsHelper.getInstance().device(application, initParams);
        AsyncHttpHelper.get(Constants.DOT_SWITCH, logParams(application), new Callback1() {
            @Override
            public void onResponse(String data) {
                try {
                    // Expects {"data":{"lianyun_dot_switch":…}}. A missing key passes "" to the
                    // setter. A missing data object or a non-JSON body throws JSONException, and
                    // the switch keeps its value.
                    SwitchInfoBean.setLianyun_dot_switch(new JSONObject(data).getJSONObject("data").optString("lianyun_dot_switch"));
                } catch (JSONException e) {
                    Log.e(TAG, "getSwitchList: " + data, e);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e(TAG, "getSwitchList failed", e);
            }
        });
    }

    @Override
    public void onActivityCreate(Context context) {
    }

    @Override
    public void onActivityResume(Context context) {
    }

    @Override
    public void onActivityPause(Context context) {
    }

    @Override
    public void onActivityStop(Context context) {
    }

    @Override
    public void onActivityDestroy(Context context) {
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void showSplashAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // The base only logs: the callback is not invoked here, so a caller waiting on it hears
        // nothing unless a channel overrides this.
        Log.d(TAG, "showSplashAd: " + adParams);
    }

    @Override
    public void adShow(Context context, String adPosition, String adInfo) {
        // The three ad events follow one pattern, forwarding to CpsHelper together with the
        // current init params.
        CpsHelper.getInstance().adShow(context, getInitParams(), adPosition, adInfo);
    }

    @Override
    public void adClick(Context context, String adPosition, String adInfo) {
        CpsHelper.getInstance().adClick(context, getInitParams(), adPosition, adInfo);
    }

    @Override
    public void adClickSuccess(Context context, String adPosition, String adInfo) {
        CpsHelper.getInstance().adClickSuccess(context, getInitParams(), adPosition, adInfo);
    }

    @Override
    public void setSimulateClick(View view) {
    }

    @Override
    public void logReportInfo(Activity context, String adType, String adPosition, String adInfo, String errorInfo) {
        logReport(context, "info", adType, adPosition, adInfo, errorInfo);
    }

    @Override
    public void logReportDebug(Activity context, String adType, String adPosition, String adInfo, Throwable throwable) {
        // The throwable goes out as its full stack trace text in error_info;
        // Log.getStackTraceString answers "" for null.
        logReport(context, "debug", adType, adPosition, adInfo, Log.getStackTraceString(throwable));
    }

    @Override
    public void logReportWarn(Activity context, String adType, String adPosition, String adInfo, String errorInfo) {
        logReport(context, "warn", adType, adPosition, adInfo, errorInfo);
    }

    @Override
    public void logReportError(Activity context, String adType, String adPosition, String adInfo, Throwable throwable) {
        logReport(context, "error", adType, adPosition, adInfo, Log.getStackTraceString(throwable));
    }

    @Override
    public void logDot(Activity context, String key, String subKey, String subKey2) {
        // The cast selects the Context overload below. Without it the call would resolve to this
        // same Activity method and recurse.
        logDot((Context) context, key, subKey, subKey2);
    }

    public void logDot(Context context, String key, String subKey, String subKey2) {
        // With the switch off, nothing is built or sent.
        if (!SwitchInfoBean.getLianyun_dot_switch()) {
            return;
        }
        Map<String, Object> map = logParams(context);
        map.put("key", key);
        map.put("sub_key", subKey);
        map.put("sub_key2", subKey2);
        send(Constants.DOT_LOG, map);
    }

    @Override
    public void logDot(Activity context, String key, String subKey) {
        // The activity is dropped, and the dot uses CacheHelper's application context with an
        // empty sub_key2.
        logDot(key, subKey);
    }

    public void logDot(String key, String subKey) {
        logDot(CacheHelper.getInstance().getApplicationContext(), key, subKey, "");
    }

    /**
     * level is one of "info", "debug", "warn" or "error", set by the four public wrappers.
     */
    private void logReport(Activity context, String level, String adType, String adPosition, String adInfo, String errorInfo) {
        Map<String, Object> map = logParams(context);
        map.put("level", level);
        map.put("ad_type", adType);
        map.put("ad_position", adPosition);
        map.put("ad_info", adInfo);
        map.put("error_info", errorInfo);
        send(Constants.OPERATION_LOG, map);
    }

    /** gid, channel, device id and ts, as the package's other reports send them. */
    private Map<String, Object> logParams(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("gid", getInitParams().gid);
        map.put("channel", ChannelUtil.getChannel(context));
        map.put("device", DeviceUtil.get7477SmallGameDeviceId(context));
        // Unix seconds as a string: 1700000000123 ms becomes "1700000000".
        map.put("ts", "" + System.currentTimeMillis() / 1000);
        return map;
    }

    private void send(final String url, Map<String, Object> map) {
        // Fire and forget: success and failure are only logged, and nothing is retried or
        // returned.
        AsyncHttpHelper.get(url, map, new Callback1() {
            @Override
            public void onResponse(String data) {
                Log.d(TAG, url + " -> " + data);
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e(TAG, url + " failed", e);
            }
        });
    }
}
