/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

/** Banner: a load succeeds and hands out a plain grey view, which then reports that it shows. */
public class TTBannerViewAd {
    private final Activity activity;
    private final String adUnitId;
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * This stub never refreshes the banner, so the interval is ignored; GroMore reloads the banner
     * on that schedule.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, TTAdBannerLoadCallBack callback) {
        bannerView = new View(activity);
        bannerView.setBackgroundColor(Color.GRAY);
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onAdLoaded();
            if (listener != null) listener.onAdShow();
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>();
    }

    public void destroy() {
        bannerView = null;
    }
}
