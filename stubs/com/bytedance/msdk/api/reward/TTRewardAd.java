/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Rewarded video: a load succeeds and caches (one with no ad unit id fails); a show plays to the
 * end, verifies and grants the reward, and closes. Only a test's own call may make the
 * verification fail.
 */
public class TTRewardAd {
    private static boolean rewardVerified = true;
    private final String adUnitId;
    private boolean ready;

    public TTRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void setRewardVerified(boolean verified) {
        rewardVerified = verified;
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onRewardVideoLoadFail(new AdError(40006, "ad unit id is empty")));
            return;
        }
        ready = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        ready = false;
        // Fires every callback in one posted task; the SDK reports them as the video plays.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem(rewardVerified));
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
