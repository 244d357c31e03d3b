/*
 * Per-request ad settings: target containers, topon code ids and pixel sizes for each ad kind. The
 * containers are transient, so Gson leaves them out when serializing, and the splash id is read
 * and written under its own JSON key.
 */
package com.lanrenia.minigame.api.params;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.annotations.SerializedName;

public class CommonAdParams {
    public transient ViewGroup bannerContainer;

    public transient ViewGroup splashAdContainer;

    public transient ViewGroup flowAdContainer;

    public String toponBannerCodeId = "";
    /**
     * Computed once, when the object is constructed, not when an ad is shown.
     */
    public int bannerWidthPx = ScreenUtils.getAppScreenWidth();
    public int bannerHeightPx = 0;

    public String toponRewardAdCodeId = "";
    public String toponRewardAdUserId;
    public String toponRewardAdUserData;


    public String toponInterstitialAdCodeId = "";

    public String toponInterstitialVideoAdCodeId = "";
    public boolean isInterstitialVideo = false;

    @SerializedName(value = "topon_splashAdCodeId")
    public String toponSplashAdCodeId = "";

    public String toponFlowAdCodeId = "";
    /**
     * 80% of the app screen width, truncated to int; a 1080 px width gives 864.
     */
    public int flowAdWPx = (int) (ScreenUtils.getAppScreenWidth() * 0.8);
    public int flowAdHPx = 0;
}
