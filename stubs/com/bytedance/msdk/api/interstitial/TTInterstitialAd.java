/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

/** Interstitial: a load succeeds; a show opens and closes at once. */
public class TTInterstitialAd {
    private TTInterstitialAdListener listener;
    private boolean ready;

    public TTInterstitialAd(Activity activity, String adUnitId) {
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        ready = true;
        new Handler(Looper.getMainLooper()).post(callback::onInterstitialLoad);
    }

    public void showAd(Activity activity) {
        ready = false;
        final TTInterstitialAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) return;
            l.onInterstitialShow();
            l.onInterstitialClosed();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>();
    }
}
