/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

/** Rewarded video: a load succeeds and caches; a show grants the reward and closes. */
public class TTRewardAd {
    private boolean ready;

    public TTRewardAd(Activity activity, String adUnitId) {
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        ready = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardedAdShow();
            listener.onRewardVerify(new RewardItem());
            listener.onRewardedAdClosed();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>();
    }

    public void destroy() {
        ready = false;
    }
}
