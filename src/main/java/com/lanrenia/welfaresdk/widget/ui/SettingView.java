/*
 * Read-only diagnostics dialog that lists configuration values as "label : value" lines. initView
 * binds each text view by string name and reads the InitParams cached under "SMG_PARAMS" in
 * CacheMemoryUtils. It fills the views from those params, from ChannelUtil and DeviceUtil, from
 * two SPUtil keys and from ModuleUtil support flags. The back icon is the only handled click, and
 * it dismisses the dialog.
 */
package com.lanrenia.welfaresdk.widget.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.base.YxkjBaseDialog;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.DeviceUtil;

public class SettingView extends YxkjBaseDialog implements View.OnClickListener {
    private ImageView ivBack;
    /**
     * Each shows one initialization value; all are filled once in initView and are not refreshed
     * while the dialog is open.
     */
    private TextView tvGid, tvCpsKey, tvChannel, tvDeviceId, tvCpsSubTag, tvTtAppId, tvToponAppId, tvToponAppKey,
            tvToponFlowPlacementId, tvToponRewardPlacementId, tvToponSplashAdCodeId,
            tvToponBannerPlacementId, tvToponInterstitialPlacementId, tvToponInterstitialVideoAdCodeId, tvWechatAppId;

    private TextView tvReportWay, tvBehavior, tvCustom, tvSupport;

    public SettingView(Context context) {
        super(context);
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_dialog_setting";
    }

    @Override
    protected void initView() {

        ivBack = bindViewId("iv_back");
        ivBack.setOnClickListener(this);
        ivBack = bindViewId("iv_back");
        tvGid = bindViewId("tv_gid");
        tvCpsKey = bindViewId("tv_cps_key");
        tvChannel = bindViewId("tv_channel");
        tvCpsSubTag = bindViewId("tv_cps_sub_tag");
        tvTtAppId = bindViewId("tv_tt_app_id");
        tvToponAppId = bindViewId("tv_topon_app_id");
        tvToponAppKey = bindViewId("tv_topon_app_key");
        tvToponFlowPlacementId = bindViewId("tv_topon_flow_placement_id");
        tvToponRewardPlacementId = bindViewId("tv_topon_reward_placement_id");
        tvToponBannerPlacementId = bindViewId("tv_topon_banner_placement_id");
        tvToponInterstitialPlacementId = bindViewId("tv_topon_Interstitial_Placement_Id");
        tvToponInterstitialVideoAdCodeId = bindViewId("tv_topon_interstitial_video_ad_code_id");
        tvToponSplashAdCodeId =  bindViewId("tv_topon_splash_ad_code_id");
        tvWechatAppId = bindViewId("tv_wechat_app_id");
        tvDeviceId = bindViewId("tv_device_id");
        // Precondition: the cache must already hold an InitParams under this key when the dialog
        // is shown, since its fields are read directly below.
        InitParams params = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        tvGid.setText("gid : " + params.gid);
        tvCpsKey.setText("cpsKey : " + params.cpsKey);
        // Channel and device id come from utilities called with the context rather than from
        // params.
        tvChannel.setText("channel : "+ ChannelUtil.getChannel(getContext()));
        tvDeviceId.setText("deviceId : " + DeviceUtil.getAndroidUniqueID(getContext()));
        tvCpsSubTag.setText("cpsSubTag : " + params.cpsSubTag);
        tvTtAppId.setText("ttAppId : " + params.ttAppId);
        tvToponAppId.setText("toponAppId : " + params.toponAppId);
        tvToponAppKey.setText("toponAppKey : " + params.toponAppKey);
        tvToponFlowPlacementId.setText("toponFlowPlacementId : " + params.toponFlowPlacementId);
        tvToponRewardPlacementId.setText("toponRewardPlacementId : " + params.toponRewardPlacementId);
        tvToponBannerPlacementId.setText("toponBannerPlacementId : " + params.toponBannerPlacementId);
        tvToponInterstitialPlacementId.setText("toponInterstitialPlacementId : " + params.toponInterstitialPlacementId);
        tvToponInterstitialVideoAdCodeId.setText("toponInterstitialVideoAdCodeId : " + params.toponInterstitialVideoAdCodeId);
        tvToponSplashAdCodeId.setText("toponSplashAdCodeId : " + params.toponSplashAdCodeId);
        tvWechatAppId.setText("wechatAppId : " + params.weChatAppId);

        tvReportWay =  bindViewId("tv_report_way");
        tvBehavior =  bindViewId("tv_behavior");
        // These two lines show stored values read by the keys "report_way" and "behavior".
        tvReportWay.setText("媒体上报事件 : "+ SPUtil.get("report_way"));
        tvBehavior.setText("行为上报事件 : "+ SPUtil.get("behavior"));

        tvCustom =  bindViewId("tv_custom");
        tvSupport =  bindViewId("tv_support");
        tvCustom.setText("自定义功能 : "+params.cpsAdType);
        // Each helper returns a tag ending in "|" or an empty string, and the five are joined in
        // this fixed order. With only the first and third flags on, the text after the label is
        // "yidun|topon|"; with none on, it ends right after " : ".
        String yidunTxt= isYiDun();
        String umengTxt = isUmeng();
        String toponTxt = isToponAd();
        String msdkTxt = isMsdkAd();
        String fnTxt = isFNAd();
        tvSupport.setText("支持功能 : " + yidunTxt + umengTxt  + toponTxt + msdkTxt + fnTxt);

    }

    /**
     * Maps ModuleUtil.isSupportToponAd() to its tag; the other is* helpers follow the same pattern
     * with their own flag.
     */
    private String isToponAd() {
        if (ModuleUtil.isSupportToponAd()) {
            return "topon|";
        }
        return "";
    }
    private String isFNAd() {
        if (ModuleUtil.isSupportFNAd()) {
            return "fn|";
        }
        return "";
    }
    private String isMsdkAd() {
        if (ModuleUtil.isSupportMsdkAd()) {
            return "msdk|";
        }
        return "";
    }

    /**
     * Only ivBack is given this listener in initView.
     */
    @Override
    public void onClick(View v) {
        if (isThisView(v, ivBack)) {
            dismiss();
        }
    }

    /**
     * Declared after the others but called first in initView, so its tag leads the support line.
     */
    private String isYiDun(){
        if (ModuleUtil.isSupportYiDun()){
            return "yidun|";
        }
        return "";
    }

    /**
     * Its tag is "youmeng|" rather than the method's name, and it comes second in the support
     * line.
     */
    private String isUmeng(){
        if (ModuleUtil.isSupportUmeng()){
            return "youmeng|";
        }
        return "";
    }
}
