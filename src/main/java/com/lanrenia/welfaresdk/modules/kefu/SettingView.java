/*
 * Diagnostics screen that fills text fields with the SDK version, device details, stored
 * configuration keys and account data. Most values are read from SPUtil by key. Two rows act as
 * toggles: tapping the log row flips the debug flag, saves it and switches Logger, and tapping the
 * network row switches APIs between its release and debug modes. After each toggle the row's label
 * is read again from the live state, so the text always shows the current setting.
 */
package com.lanrenia.welfaresdk.modules.kefu;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.login_core.LoginConfig;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.net.APIs;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.DeviceUtil;
import com.lanrenia.welfaresdk.utils.Logger;
import com.lanrenia.welfaresdk.utils.Util;

class SettingView extends BaseView implements View.OnClickListener {

    private View llLog;
    private View llNetwork;
    private TextView tvLog;
    private TextView tvNetwork;
    private TextView sdkVersion;
    private TextView deviceNum, deviceVer, phoneType, resolution, tvGDTUserActionSetID, tvGDTAppKey;
    private TextView appID, appKey, platform, tgKey, TTAppName, TTAppId, KSAppName, KSAppId, weChatAppId, qqAppId;
    private TextView uID, userName, deviceOAID, phone;
    private TextView tvChannel;

    public SettingView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_setting");
    }

    @Override
    public void onCreate() {
        initView();
    }

    private void initView() {
        llLog = getView("ll_log");
        llNetwork = getView("ll_network");
        tvLog = getTextView("tv_log");
        tvNetwork = getTextView("tv_network");
        // Labels are set before the listeners are attached, so the first frame already shows the
        // current state.
        setLogText();
        setUrlText();
        llLog.setOnClickListener(this);
        llNetwork.setOnClickListener(this);

        sdkVersion = getTextView("tv_sdkversion");
        // The version text is a fixed literal, not read from any config.
        sdkVersion.setText("walfareSDK 1.3.4");
        deviceNum = getTextView("tv_devicenum");
        // A null or empty device id shows "default".
        setTextNotNull(deviceNum, DeviceUtil.getAndroidUniqueID(context), "default");
        tvGDTUserActionSetID = getTextView("tv_gdtuseractionsetid");
        tvGDTAppKey = getTextView("tv_gdtappkey");

        // Either stored value may be missing, in which case its field shows "default".
        String userActionSetID = SPUtil.get("GDTUserActionSetID");
        String gdtAppKey = SPUtil.get("GDTAppKey");

        setTextNotNull(tvGDTUserActionSetID, userActionSetID, "default");
        setTextNotNull(tvGDTAppKey, gdtAppKey, "default");

        appID = getTextView("tv_appid");
        appKey = getTextView("tv_appkey");
        platform = getTextView("tv_platform");
        tgKey = getTextView("tv_tgkey");
        TTAppName = getTextView("tv_ttappname");
        TTAppId = getTextView("tv_ttappid");
        KSAppName = getTextView("tv_ksappname");
        KSAppId = getTextView("tv_ksappid");
        weChatAppId = getTextView("tv_wechatappid");
        qqAppId = getTextView("tv_qqappid");
        deviceOAID = getTextView("tv_deviceoaid");

        // These fields are set directly, with no "default" fallback, so a missing key shows
        // whatever SPUtil.get returns.
        appID.setText(SPUtil.get("7477_appid"));
        appKey.setText(SPUtil.get("7477_appkey"));
        platform.setText(SPUtil.get("7477_platform"));
        tgKey.setText(SPUtil.get("7477_tgkey"));
        TTAppName.setText(SPUtil.get("7477_TTAppName"));
        TTAppId.setText(SPUtil.get("7477_TTAppId"));
        KSAppName.setText(SPUtil.get("7477_KSAppName"));
        KSAppId.setText(SPUtil.get("7477_KSAppId"));
        // These two ids come from LoginConfig constants, not from stored preferences.
        weChatAppId.setText(LoginConfig.WE_CHAT_APP_ID);
        qqAppId.setText(LoginConfig.QQ_APP_ID);
        deviceOAID.setText(SPUtil.get("SM_OAID"));

        uID = getTextView("tv_uid");
        userName = getTextView("tv_username");
        phone = getTextView("tv_phone");
        tvChannel = getTextView("tv_channel");
        tvChannel.setText(ChannelUtil.getChannelID(context));
        uID.setText(SPUtil.get("UID"));
        userName.setText(SPUtil.get("USER_NAME"));
        String phoneNumber = SPUtil.get("PHONE");
        // An empty phone value shows a "phone not bound" label instead of "default".
        setTextNotNull(phone, phoneNumber, "未绑定手机号");

        deviceVer = getTextView("tv_devicever");
        resolution = getTextView("tv_resolution");
        phoneType = getTextView("tv_phonetype");
        // Both strings carry a non-empty prefix or separator, so they are never empty and their
        // fallback cannot be used.
        setTextNotNull(deviceVer, "Android " + Build.VERSION.RELEASE, "default");
        setTextNotNull(phoneType, Build.BRAND + " " + Build.MODEL, "default");
        String res = getResolution(context);
        setTextNotNull(resolution, res, "default");
    }

    /**
     * Null also takes the fallback, because TextUtils.isEmpty treats null as empty.
     */
    private void setTextNotNull(TextView view, String text, String defaultStr) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        } else {
            view.setText(defaultStr);
        }
    }

    public String getResolution(Context context) {
        // Width first, then height, e.g. "1080 * 2340".
        return Util.getScreenWidth(context) + " * " + Util.getScreenHeight(context);
    }

    private void setLogText() {
        // Shows "on" while debug logging is enabled and "off" otherwise.
        tvLog.setText(SDKConfig.getInternal().isDebug ? "开启" : "关闭");
    }

    private void setUrlText() {
        // Shows "online" in release mode and "test" otherwise.
        tvNetwork.setText(APIs.isRelease() ? "线上" : "测试");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Matches the tapped view against each row's own id; a click from any other view does
        // nothing.
        if (id == llLog.getId()) {
            // The flag is flipped in memory, saved under "debug_log", shown, then passed to
            // Logger; each later step reads the value after the flip.
            SDKConfig.getInternal().isDebug = !SDKConfig.getInternal().isDebug;
            SPUtil.save("debug_log", SDKConfig.getInternal().isDebug);
            setLogText();
            Logger.setSwitch(SDKConfig.getInternal().isDebug);
        } else if (id == llNetwork.getId()) {
            // Flips the endpoint mode; the label is refreshed afterwards so it reads the new mode.
            if (APIs.isRelease()) {
                APIs.setDebug();
            } else {
                APIs.setRelease();
            }
            setUrlText();
        }
    }
}
