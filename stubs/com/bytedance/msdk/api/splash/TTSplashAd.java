/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

/** Splash: a load succeeds; a show puts a plain dark view into the container, then dismisses and removes it. */
public class TTSplashAd {
    private final Activity activity;
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, Object networkRequestInfo, TTSplashAdLoadCallback callback, int timeoutMs) {
        // Ignores slot and timeout; never reports a load failure or timeout, as the SDK can.
        new Handler(Looper.getMainLooper()).post(callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        final View splash = new View(activity);
        splash.setBackgroundColor(Color.DKGRAY);
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TTSplashAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) return;
            l.onAdShow();
            container.removeView(splash);
            l.onAdDismiss();
        });
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>();
    }
}
